/*
 * Abstract base for a layout with a progress bar and a WebView; the constructor forwards only its
 * first three arguments to BaseDataBinding.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class WebBaseBinding extends BaseDataBinding {

    protected WebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar, android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
