/*
 * Concrete binding for a layout whose only mapped view is its RelativeLayout root. It maps one
 * slot, clears the root's tag, records the binding on the root, and schedules a first pass that
 * only clears the dirty flag.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RelativeLayoutBindingImpl extends RelativeLayoutBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds = null;

  @NonNull private final RelativeLayout relativeLayout;

  private long dirtyFlags = -1L;

  public RelativeLayoutBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // One slot, the root. With no id table, no other view is collected.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  private RelativeLayoutBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0);
    relativeLayout = (RelativeLayout) bindings[0];
    relativeLayout.setTag(null);
    setRootTag(root);
    // A flag of 1 keeps hasPendingBindings true until the scheduled executeBindings resets it to
    // 0.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Nothing to bind, so a pass only resets the flag under the lock shared with invalidateAll.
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
