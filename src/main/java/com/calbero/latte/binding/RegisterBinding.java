/*
 * Binds the registration layout: seven IDs map to slots 1–7 of an eight-slot array from
 * mapBindings, with slot 0 as the root RelativeLayout. The constructor passes these views to
 * RegisterBaseBinding in that class's parameter order. The layout has no bound expressions, so the
 * dirty flag only records that invalidateAll has run and executeBindings has not yet cleared it.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

public class RegisterBinding extends RegisterBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.profileInfoLayout, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.RegisterEmailLayout, 4);
        sViewsWithIds.put(R.id.RegisterPasswordLayout, 5);
        sViewsWithIds.put(R.id.buttonRegister, 6);
        sViewsWithIds.put(R.id.buttonSkip, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    
    public RegisterBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 4, 5, 6, 7, 2, 3, 1: email and password layouts, register and skip
        // buttons, info layout, textView2, then toolbar. The two Buttons could be swapped without
        // a compile error.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use. A caller
        // on another thread therefore sees a whole long value, never a half-written one.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
