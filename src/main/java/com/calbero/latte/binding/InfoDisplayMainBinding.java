/*
 * Abstract binding for the fragment_info_display_main layout, whose static inflate methods build
 * it through the data binding runtime.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbero.latte.R;

public abstract class InfoDisplayMainBinding extends BaseDataBinding {


    protected InfoDisplayMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AHBottomNavigation bottomNavigation, FrameLayout infoContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static InfoDisplayMainBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, then defers to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InfoDisplayMainBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info_display_main, root, attachToRoot,
            component);
    }
}
