/*
 * Abstract binding for the digital library fragment layout that exposes its ProgressBar and
 * WebView as final fields. Its static inflate methods build the concrete binding; the
 * three-argument form passes the default binding component to the deprecated four-argument form.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;

public abstract class FragmentDigitalLibraryBinding extends BaseDataBinding {
  @NonNull public final ProgressBar progressBar;
  @NonNull public final WebView webView;
  protected FragmentDigitalLibraryBinding(Object bindingComponent, View root_, int localFieldCount
    , ProgressBar progressBar
    , WebView webView
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }
  @NonNull
  public static FragmentDigitalLibraryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentDigitalLibraryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The result is returned as this type, so the binding generated for fragment_digital_library
    // must extend it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_digital_library, root, attachToRoot, bindingComponent);
  }
}
