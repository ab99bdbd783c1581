/*
 * Builds the web activity binding. mapBindings fills five slots, with the root at 0 and four
 * children from the id table. The constructor casts them into WebActivityBinding's parameters,
 * then clears the root's tag, registers on the root and invalidates. The one dirty bit is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings, all under the
 * binding's lock.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.calbero.latte.R;

/**
 * Concrete binding with no variables; its only state is the dirty flag.
 */
public class WebActivityBindingImpl extends WebActivityBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slots 1 to 4 map the child views; the root stays at slot 0.
   */
  @Nullable private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.appBarLayout, 1);
    viewsWithIds.put(R.id.toolbar, 2);
    viewsWithIds.put(R.id.progressBar, 3);
    viewsWithIds.put(R.id.webView, 4);
  }

  /**
   * -1 keeps hasPendingBindings true until the first pass.
   */
  private long dirtyFlags = -1L;

  public WebActivityBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private WebActivityBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // Indexes must match viewsWithIds: 1 app bar, 0 coordinator, 3 progress bar, 2 toolbar, 4 web
    // view. A wrong index throws ClassCastException.
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1],
        (CoordinatorLayout) bindings[0], (ProgressBar) bindings[3],
        (Toolbar) bindings[2], (WebView) bindings[4]);
    // The coordinator is slot 0, the root itself, so the layout's root must be a
    // CoordinatorLayout. Clearing its tag before setRootTag leaves the tag free for the binding.
    coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * No variables are bound, so a pass only clears the flag.
   */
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

  /**
   * Bit 1 marks the first bind and makes hasPendingBindings true until it runs.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
}
