/*
 * Abstract base for a layout with a textMessage TextView; its constructor forwards only the first
 * three arguments to BaseDataBinding.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class MessageBaseBinding extends BaseDataBinding {

    protected MessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView textMessage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
