/*
 * Inflates the paged category layout and connects its pager and tab strip each time the view is
 * created.
 */
package com.calbero.latte.features.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calbero.latte.binding.InfoDisplayPagerBinding;
import com.calbero.latte.features.infodisplay.adapter.CategoryPagerAdapter;

/**
 * The home tab: one article list per category, under a strip of category tabs.
 */
public class HomeTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves attaching the view to the fragment manager.
        InfoDisplayPagerBinding binding = InfoDisplayPagerBinding.inflate(inflater, container, false);
        // The child fragment manager keeps the page fragments tied to this fragment rather than to
        // the activity.
        binding.viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));
        binding.slidingTabs.setupWithViewPager(binding.viewPager);
        return binding.getRoot();
    }
}
