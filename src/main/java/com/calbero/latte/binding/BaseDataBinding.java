/*
 * Shared parent that answers every generic variable set and every observed field change with
 * false, so subclasses bind only through their own setters.
 */
package com.calbero.latte.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common base of the bindings here. Their variables are set through typed setters and none
 * registers an observable, so no variable id or field change is handled.
 */
public abstract class BaseDataBinding extends ViewDataBinding {

    protected BaseDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change ever triggers a rebind.
        return false;
    }
}
