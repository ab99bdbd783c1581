/*
 * Builds the binding for a layout of a progress bar and a web view under a RelativeLayout root.
 * mapBindings fills three slots, and the children go to WebBaseBinding in slot order. The root is
 * cast, untagged and registered, and invalidateAll schedules the first pass. Without variables,
 * the single dirty bit only records whether that pass is still pending.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

/**
 * Binding for a RelativeLayout root holding a progress bar and a web view. It has no layout
 * variables.
 */
public class WebBaseBindingImpl extends WebBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * -1 makes a pass pending from construction until executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // progressBar takes slot 1 and webView takes slot 2, matching the base's parameter order.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    
    public WebBaseBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 is one root slot plus two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If either child is not the expected type, its cast here throws ClassCastException before
        // any tag is cleared.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Only resets the flag; nothing is bound.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so a flag written by another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs from the constructor, so the first frame always gets one binding pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
