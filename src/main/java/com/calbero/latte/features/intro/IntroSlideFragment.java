/*
 * Shows one IntroSlide through data binding. newInstance stores the slide both in a field and in
 * the argument bundle; onCreate reads it back from the bundle, and onCreateView binds it to the
 * inflated IntroBinding layout.
 */
package com.calbero.latte.features.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calbero.latte.binding.IntroBinding;

public class IntroSlideFragment extends Fragment {

    /**
     * Set by newInstance and kept in the arguments, so a fragment recreated by the system gets it
     * back in onCreate. Create slides through newInstance.
     */
    public IntroSlide slide;
    private IntroBinding binding;


    public static IntroSlideFragment newInstance(IntroSlide slide) {
        IntroSlideFragment fragment = new IntroSlideFragment();
        fragment.slide = slide;
        Bundle args = new Bundle();
        args.putSerializable("slide", slide);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; getArguments returns null for a fragment
        // created any other way.
        slide = (IntroSlide) getArguments().getSerializable("slide");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = IntroBinding.inflate(inflater, container, false);
        // slide is set by this point because onCreate runs before onCreateView.
        binding.setItem(slide);
        return binding.getRoot();
    }
}
