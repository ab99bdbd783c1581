/*
 * Binds the social login layout: five view IDs map to slots 1–5 of a six-slot array that
 * mapBindings fills from the root, with slot 0 as the root RelativeLayout. The constructor passes
 * slots to LoginBinding in the order 4, 3, 5, 1, 2: the two sign-in buttons, buttonLogin,
 * buttonSimpleRegister, then the or_section FrameLayout. No expressions are bound, so
 * executeBindings only zeroes mDirtyFlags.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

public class LoginSocialBinding extends LoginBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonSimpleRegister, 1);
        sViewsWithIds.put(R.id.or_section, 2);
        sViewsWithIds.put(R.id.buttonGoogleSignIn, 3);
        sViewsWithIds.put(R.id.buttonFacebookSignIn, 4);
        sViewsWithIds.put(R.id.buttonLogin, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    
    public LoginSocialBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginSocialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four of these arguments are Buttons, so reordering them still compiles but ties each
        // field to a different button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called at the end of the constructor, which marks every new binding dirty and requests its
     * first pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
