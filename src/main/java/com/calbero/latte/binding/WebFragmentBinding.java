/*
 * Abstract binding for a web screen that keeps only the coordinator layout as a field. The app
 * bar, progress bar, toolbar and web view arguments are passed in but not stored.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WebFragmentBinding extends BaseDataBinding {

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The concrete binding supplies coordinatorLayout from mapped slot 0 and the other views from
   * slots 1 to 4.
   */
  protected WebFragmentBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final AppBarLayout appBarLayout,
      @NonNull final CoordinatorLayout coordinatorLayout,
      @NonNull final ProgressBar progressBar, @NonNull final Toolbar toolbar,
      @NonNull final WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
  }
}
