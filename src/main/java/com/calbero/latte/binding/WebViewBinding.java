/*
 * Base binding for a layout holding a web view. The constructor accepts the web view but keeps no
 * field for it, so this type gives no access to it.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.webkit.WebView;

public abstract class WebViewBinding extends BaseDataBinding {
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
