/*
 * Abstract base for a layout with no named child views; it only forwards its three arguments to
 * BaseDataBinding.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class EmptyBaseBinding extends BaseDataBinding {

    protected EmptyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
