/*
 * Feeds a view pager four category pages, each a new HomeFragment told its category key through
 * its arguments.
 */
package com.calbero.latte.features.infodisplay.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calbero.latte.features.main.HomeFragment;

/**
 * One HomeFragment list per category. Titles and keys are parallel arrays indexed by page
 * position.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private String categoryTitles[] = new String[]{
           "Business",
           "Art & Design",
           "Science",
           "Technology" };

    private String categoryKeys[] = new String[]{
          "Business",
          "Art",
          "Science",
          "Tech Trend" };

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Hard-coded to the four entries in each array; adding a category means growing both
        // arrays and this count together.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {

       HomeFragment fragment = new HomeFragment();
       Bundle args = new Bundle();
        // The key, not the title, goes to the fragment; e.g. position 3 passes "Tech Trend" while
        // its tab reads "Technology".
        args.putString("category",categoryKeys[position]);
        // Only position 0 passes true, so only the leftmost tab's fragment sees first_page set.
        args.putBoolean("first_page",position == 0);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryTitles[position];
    }
}
