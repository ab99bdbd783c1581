/*
 * Abstract binding that exposes a toolbar and a title TextView as final fields. They are assigned
 * once in the constructor, after the first three arguments go to BaseDataBinding;
 * OpenSourceBinding supplies both from its layout.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class ToolbarTextBinding extends BaseDataBinding {

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    
    protected ToolbarTextBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
