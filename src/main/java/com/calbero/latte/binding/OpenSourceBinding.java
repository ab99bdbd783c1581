/*
 * Binds a layout that has a toolbar and a txtOpenSource text view to ToolbarTextBinding's toolbar
 * and titleText fields. The two IDs map to slots 1 and 2 of a three-slot array, with slot 0
 * holding the root LinearLayout. No text is set here: executeBindings only clears the dirty flag,
 * and invalidateAll sets it again and requests a rebind.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

public class OpenSourceBinding extends ToolbarTextBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.txtOpenSource, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    
    public OpenSourceBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 3 counts the root plus the two mapped IDs; mapBindings returns an array of that
        // length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OpenSourceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // txtOpenSource in slot 2 becomes the base class's titleText.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
