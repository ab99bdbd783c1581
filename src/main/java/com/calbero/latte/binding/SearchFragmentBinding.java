/*
 * Abstract binding for the search screen that exposes its coordinator layout, pull-to-refresh
 * layout, results list and MaterialSearchView as public final fields. The app bar layout argument
 * is accepted but not stored.
 */
package com.calbero.latte.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public abstract class SearchFragmentBinding extends BaseDataBinding {

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final MaterialSearchView searchView;

  /**
   * The concrete binding fills these arguments from mapped slots 3, 0, 1, 2 and 4, in that order,
   * so coordinatorLayout is its slot-0 root.
   */
  protected SearchFragmentBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final AppBarLayout appBarLayout,
      @NonNull final CoordinatorLayout coordinatorLayout,
      @NonNull final SwipeRefreshLayout refreshLayout,
      @NonNull final RecyclerView resultsList, @NonNull final MaterialSearchView searchView) {
    super(bindingComponent, root, localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.refreshLayout = refreshLayout;
    this.resultsList = resultsList;
    this.searchView = searchView;
  }
}
