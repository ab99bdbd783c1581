/*
 * Static setters that write an ApiClient and a ProfileManager directly into MainActivity's
 * package-private fields.
 */
package com.calbero.latte.features;

import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileManager;

public final class MainActivityInjector {

  public static void setApiManager(MainActivity instance, ApiClient apiManager) {
    instance.apiManager = apiManager;
  }

  public static void setProfileManager(MainActivity instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
