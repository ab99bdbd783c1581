/*
 * Gives typed access to an info screen's tab strip and view pager, and inflates
 * fragment_info_display_pager into a binding. Callers use the three-argument inflate, which
 * forwards to the four-argument one with the default binding component.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbero.latte.R;

public abstract class InfoDisplayPagerBinding extends BaseDataBinding {
  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final ViewPager viewPager;

  protected InfoDisplayPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout slidingTabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slidingTabs = slidingTabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static InfoDisplayPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers without a custom component get the
    // same result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout into root, attaching it only when attachToRoot is true.
   * The result is returned as this abstract type, so the runtime object is whatever subclass is
   * registered for that layout.
   */
  @NonNull
  @Deprecated
  public static InfoDisplayPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inferred cast holds only while fragment_info_display_pager is bound to a subclass of
    // this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info_display_pager, root, attachToRoot, component);
  }
}
