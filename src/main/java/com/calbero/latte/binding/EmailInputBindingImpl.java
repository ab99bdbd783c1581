/*
 * Concrete email-input binding. mapBindings fills a three-slot array with the root linear layout
 * and the two id-mapped views. The constructor hands slots 1 and 2 to the parent fields and keeps
 * slot 0 privately. With no data expressions, the dirty flag only records that a pass is due.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class EmailInputBindingImpl extends EmailInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // EmailLayout lands in slot 1 and EmailText in slot 2, matching the TextInputLayout and
        // EditText casts in the constructor.
        viewsWithIds.put(R.id.EmailLayout, 1);
        viewsWithIds.put(R.id.EmailText, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public EmailInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private EmailInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputLayout) bindings[1]
            , (EditText) bindings[2]
            );
        // Slot 0 always holds the root, and it is cast to LinearLayout, so the layout's root has
        // to be one.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses. It replaces the all-ones start value
                // instead of being OR'd into it.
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
            // Clearing the flag is the whole pass here; afterward hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
