/*
 * Abstract binding for the info display category fragment that exposes a CoordinatorLayout, an
 * AutoRecyclerView and a SwipeRefreshLayout, each set once in the constructor. Static inflate
 * methods create the concrete binding for fragment_info_display_category, and the short form
 * supplies the default binding component.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.R;
import com.calbero.latte.common.views.recyclerview.AutoRecyclerView;

public abstract class FragmentInfoDisplayCategoryBinding extends BaseDataBinding {
  @NonNull public final CoordinatorLayout coordinatorLayout;
  @NonNull public final AutoRecyclerView recyclerView;
  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
  protected FragmentInfoDisplayCategoryBinding(Object bindingComponent, View root_, int localFieldCount
    , CoordinatorLayout coordinatorLayout
    , AutoRecyclerView recyclerView
    , SwipeRefreshLayout refreshLayout
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    // The refreshLayout parameter is stored as swipeRefreshLayout, the name callers use.
    this.swipeRefreshLayout = refreshLayout;
  }
  @NonNull
  public static FragmentInfoDisplayCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentInfoDisplayCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root supplies only layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info_display_category, root, attachToRoot, bindingComponent);
  }
}
