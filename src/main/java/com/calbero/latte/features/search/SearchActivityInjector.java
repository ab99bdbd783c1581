/*
 * Static setters that assign the two injected fields of a SearchActivity, reaching them through
 * package access from the same package.
 */
package com.calbero.latte.features.search;

import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileManager;

public final class SearchActivityInjector {

    public static void injectSearchService(SearchActivity target, ApiClient searchService) {
        target.searchService = searchService;
    }

    public static void injectProfileStore(SearchActivity target, ProfileManager profileStore) {
        target.profileStore = profileStore;
    }

}
