/*
 * Assigns the ApiClient to BeaconFragment's package-private apiManager field, which is why it
 * shares that package.
 */
package com.calbero.latte.features.beacon;

import com.calbero.latte.network.ApiClient;

/**
 * Injects the dependencies of {@link BeaconFragment}.
 */
public final class BeaconFragmentInjector {

    public static void injectApi(BeaconFragment beaconFragment, ApiClient apiClient) {
        beaconFragment.apiManager = apiClient;
    }
}
