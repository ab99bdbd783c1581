/*
 * Abstract base for the registration layout's binding. The constructor accepts seven views (two
 * input layouts, two buttons, a container, a text view and a toolbar) but forwards only its first
 * three arguments to BaseDataBinding.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class RegisterBaseBinding extends BaseDataBinding {

    protected RegisterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputLayout RegisterEmailLayout
        , com.google.android.material.textfield.TextInputLayout RegisterPasswordLayout, android.widget.Button buttonRegister
        , android.widget.Button buttonSkip, android.widget.RelativeLayout profileInfoLayout
        , android.widget.TextView textView2, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
