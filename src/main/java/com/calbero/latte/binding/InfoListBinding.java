/*
 * Concrete binding for the info list layout, supplying a CoordinatorLayout root, a
 * SwipeRefreshLayout and an AutoRecyclerView to its superclass. It binds no variables, so its
 * flags only track whether a rebind pass is still pending.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.R;
import com.calbero.latte.common.views.recyclerview.AutoRecyclerView;

public class InfoListBinding extends FragmentInfoDisplayCategoryBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids map to slots: refreshEventView to 1 and info_card_list to 2. The root is found by
        // its tag and fills slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.refreshEventView, 1);
        viewsWithIds.put(R.id.info_card_list, 2);
    }

    public InfoListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private InfoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the recycler view (slot 2) ahead of the refresh layout (slot 1), so
        // slot order and argument order differ.
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[0]
                , (AutoRecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
        );
        // Clears the root's mapping tag before setRootTag records this binding on the root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
