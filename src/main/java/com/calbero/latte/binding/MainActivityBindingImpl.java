/*
 * Builds the binding for the main activity's layout, whose root is a drawer holding a coordinator,
 * container, app bar, toolbar, bottom navigation and navigation view. The static table assigns the
 * six children to slots 1 to 6, and mapBindings fills seven slots. The constructor casts them into
 * MainActivityBinding's parameters, clears the root's tag, registers the binding on the root and
 * invalidates. There are no variables, so the single dirty bit only tracks whether the first pass
 * has run.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

/**
 * The DrawerLayout is itself the root, so there is no separate root field. Slot 0 goes to the base
 * instead.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * -1 makes hasPendingBindings true from construction until the first pass clears it.
     */
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 belong to the id'd views; slot 0 is the root.
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.bottomNavigation, 5);
        sViewsWithIds.put(R.id.navigation, 6);
    }
    
    public MainActivityBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 is one root slot plus six id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to DrawerLayout, so the layout's root element must be one or the
        // cast throws. Arguments follow the base's parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.google.android.material.navigation.NavigationView) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // The root drawer's tag is cleared before setRootTag stores this binding on the root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // No variables are bound; only the pending flag is reset.
        synchronized(this) {
            // Cleared under the same lock that invalidateAll and hasPendingBindings use, so the
            // flag is read and written consistently across threads.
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
     * Called from the constructor, so the first frame runs exactly one binding pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule the pass that executeBindings will run.
        requestRebind();
    }

}
