/*
 * Abstract base for a layout holding a container FrameLayout; the constructor forwards only the
 * first three arguments to BaseDataBinding.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class FrameContainerBinding extends BaseDataBinding {

    protected FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
