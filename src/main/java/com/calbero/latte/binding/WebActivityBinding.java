/*
 * Abstract binding base for the web activity. It keeps four child views as public final fields
 * that screens reach directly, each set once from the views the subclass supplies.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the coordinator, progress bar, toolbar and web view. The app bar layout is accepted but
 * dropped.
 */
public abstract class WebActivityBinding extends BaseDataBinding {

  @NonNull public final CoordinatorLayout coordinatorLayout;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final Toolbar toolbar;

  @NonNull public final WebView webView;

  /**
   * Argument order is positional; WebActivityBindingImpl passes the views by fixed slot index in this
   * order.
   */
  protected WebActivityBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final AppBarLayout appBarLayout,
      @NonNull final CoordinatorLayout coordinatorLayout,
      @NonNull final ProgressBar progressBar, @NonNull final Toolbar toolbar,
      @NonNull final WebView webView) {
    // ViewDataBinding keeps the component and root, so only the child views are stored in this
    // class.
    super(bindingComponent, root, localFieldCount);
    // @NonNull is not checked at run time, so these fields hold whatever the subclass passes.
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
