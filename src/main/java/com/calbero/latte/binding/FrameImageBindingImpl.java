/*
 * Concrete binding for a frame layout with a front image. mapBindings puts the root at slot 0,
 * imageFrontPage at 1 and container_login at 2. The constructor passes these to the parent in
 * parameter order rather than slot order, and no data is bound.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;

public class FrameImageBindingImpl extends FrameImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // imageFrontPage maps to slot 1 and container_login to slot 2, which is why the
        // constructor reads slot 2 before slot 1.
        viewsWithIds.put(R.id.imageFrontPage, 1);
        viewsWithIds.put(R.id.container_login, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public FrameImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private FrameImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the parent takes the container before the image. The casts
        // require slot 2 to be a FrameLayout and slot 1 an ImageView.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[1]
            );
        // The root frame at slot 0 is a different view from the container_login frame at slot 2.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit and schedules a pass. That pass only clears the bit,
                // since nothing is bound.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
