/*
 * Writes an article store and an API client straight into a HomeFragment's fields, one static
 * setter each, overwriting any value set before.
 */
package com.calbero.latte.features.main;

import com.calbero.latte.database.ArticleStore;
import com.calbero.latte.network.ApiClient;

/**
 * Fills HomeFragment's package-private dependencies. Every load uses them, so they must be set
 * before loading starts.
 */
public final class HomeFragmentInjector {
  public static void injectArticleStore(HomeFragment target, ArticleStore articleStore) {
    target.articleStore = articleStore;
  }

  public static void injectApiClient(HomeFragment target, ApiClient apiClient) {
    target.apiClient = apiClient;
  }
}
