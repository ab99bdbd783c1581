/*
 * Holds the typed view reference for the web activity layout. The constructor receives the app
 * bar, coordinator, progress bar, toolbar and web view, but it stores only the coordinator layout
 * as a public field.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityWebBinding extends BaseDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ProgressBar progressBar,
      Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
  }
}
