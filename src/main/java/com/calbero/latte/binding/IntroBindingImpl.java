/*
 * Binds an IntroSlide to the intro layout. setItem stores the slide and marks bit 0x2, and
 * invalidateAll marks bit 0x4. When either bit is set, executeBindings copies the slide's title,
 * description and image resource into the two text views and the image. Views come from a
 * four-slot array built with no id table.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.features.intro.IntroSlide;

public class IntroBindingImpl extends IntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // No view is looked up by id. All four slots are filled by mapBindings, and the
        // constructor clears each view's tag after taking it.
        viewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView descriptionText;

    public IntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root, the image and the two text views at slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private IntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. 0x4 alone stands for a full rebind, and a pending 0x2
                // needs no separate keeping because the pass rewrites everything either way.
                mDirtyFlags = 0x4L;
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
    public void setItem(@Nullable IntroSlide item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x2 records the item change. notifyPropertyChanged passes id 1 to listeners, and
            // requestRebind schedules the pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. A setItem that lands while
            // the views are being written leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        int itemImageRes = 0;
        // The item is read once into a local. With a null item the defaults stay, so both texts
        // are set to null and the image gets resource 0.
        com.calbero.latte.features.intro.IntroSlide item = mItem;
        java.lang.String itemDescription = null;

        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.imageRes
                    itemImageRes = item.imageRes;
                    // read item.description
                    itemDescription = item.description;
                }
        }
        // Same 0x6 mask as the read above. After setItem alone the flags are 0x2, and 0x2 & 0x6 =
        // 2, so all three views are rewritten even when only one slide field differs.
        if ((dirtyFlags & 0x6L) != 0) {

            com.calbero.latte.common.views.imageview.ImageLoader.loadResource(this.image, itemImageRes);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
