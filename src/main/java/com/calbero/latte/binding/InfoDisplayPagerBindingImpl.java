/*
 * Concrete binding for the info pager layout. mapBindings fills a three-slot array with the root
 * linear layout, the tab strip and the pager. The constructor passes slots 1 and 2 to the parent
 * and keeps slot 0 privately. No data is bound, so a pass only clears the flag.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbero.latte.R;

public class InfoDisplayPagerBindingImpl extends InfoDisplayPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // info_sliding_tabs maps to slot 1 and info_viewpager to slot 2, matching the TabLayout
        // and ViewPager casts in the constructor.
        viewsWithIds.put(R.id.info_sliding_tabs, 1);
        viewsWithIds.put(R.id.info_viewpager, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public InfoDisplayPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers the root plus the two table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private InfoDisplayPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager) bindings[2]
            );
        // The root sits at slot 0 and is cast to LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit and requests a rebind. The constructor's call replaces
                // the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    protected void executeBindings() {
        // Resetting to 0 is the entire pass, because no expressions exist.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
