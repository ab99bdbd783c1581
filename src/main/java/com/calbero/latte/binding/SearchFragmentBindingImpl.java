/*
 * Concrete binding for the search screen, which has no binding expressions. An id table assigns
 * the refresh layout, results list, app bar and search view to slots 1 to 4, slot 0 holds the
 * coordinator root, and the private constructor casts the slots into the parent's fields. No
 * separate root field is kept; the parent's coordinatorLayout is used to clear the root tag. A
 * single dirty flag, set by invalidateAll and cleared by executeBindings, is the only state.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.calbero.latte.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot numbers must match the indices cast in the private constructor; for example,
   * search_results_list is slot 2 and becomes resultsList.
   */
  @Nullable private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.refreshLayout, 1);
    viewsWithIds.put(R.id.search_results_list, 2);
    viewsWithIds.put(R.id.appBarLayout, 3);
    viewsWithIds.put(R.id.search_view, 4);
  }

  private long dirtyFlags = -1L;

  public SearchFragmentBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Five slots: the root plus the four views in the id table.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private SearchFragmentBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[3],
        (CoordinatorLayout) bindings[0], (SwipeRefreshLayout) bindings[1],
        (RecyclerView) bindings[2], (MaterialSearchView) bindings[4]);
    // coordinatorLayout comes from slot 0, the root, so its tag is cleared through the parent's
    // field rather than a local one.
    coordinatorLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind; that pass only clears the flag.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
}
