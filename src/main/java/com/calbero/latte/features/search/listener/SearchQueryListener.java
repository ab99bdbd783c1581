/*
 * Single-method callback that hands a search string to whoever runs the search.
 */
package com.calbero.latte.features.search.listener;

public interface SearchQueryListener {
    void onSearch(String categories);
}
