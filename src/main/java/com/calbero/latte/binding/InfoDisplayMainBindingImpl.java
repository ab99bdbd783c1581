/*
 * Concrete binding for the info display layout: a FrameLayout root plus two views found by id, a
 * container FrameLayout and an AHBottomNavigation. No variables are bound, so executeBindings only
 * clears the dirty flags that the constructor's invalidateAll set.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;

public class InfoDisplayMainBindingImpl extends InfoDisplayMainBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: info_container to 1 and bottomNavigation
        // to 2. Slot 0 is left for the tagged root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.info_container, 1);
        viewsWithIds.put(R.id.bottomNavigation, 2);
    }
    // views
    private final FrameLayout rootLayout;

    public InfoDisplayMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private InfoDisplayMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of order: the superclass takes the bottom navigation (slot 2)
        // before the container (slot 1).
        super(bindingComponent, root, 0
                , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag, and it means rebind everything.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
