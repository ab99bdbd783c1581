/*
 * Concrete binding for the filter-option layout, which has no binding expressions. It maps three
 * views, clears the root's tag and keeps only a dirty flag. invalidateAll sets the flag and
 * requests a rebind, and executeBindings just clears it, so hasPendingBindings reports true only
 * between those two steps.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;

public class FilterOptionBindingImpl extends FilterOptionBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps view ids to array slots: the text goes to slot 1 and the radio button to slot 2, with
   * slot 0 left for the root. These numbers must match the indices cast in the private
   * constructor.
   */
  @Nullable private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.SearchFilterText, 1);
    viewsWithIds.put(R.id.SearchFilterOptionBtn, 2);
  }

  @NonNull private final RelativeLayout relativeLayout;

  /**
   * Starts non-zero, so the binding counts as pending until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  public FilterOptionBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Three slots: the root plus the two views found through the id table.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private FilterOptionBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (RadioButton) bindings[2],
        (TextView) bindings[1]);
    relativeLayout = (RelativeLayout) bindings[0];
    relativeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // No view depends on data, so a pass only resets the flag. The lock pairs with the write in
    // invalidateAll.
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
