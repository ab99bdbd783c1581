/*
 * Binds a ShareItem to a row with an icon and a label inside a LinearLayout. setItem stores the
 * item, sets dirty bit 0x1 and requests a rebind. executeBindings then copies the item's icon and
 * label into the two views whenever that bit or the full-invalidate bit 0x2 is set.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.helpers.share.ShareItem;

public class ImageTextBinding extends ImageItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout container;

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root LinearLayout, 1 the ImageView and 2 the TextView, which the
        // private constructor hands to the superclass as icon and label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.label.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Full invalidation uses bit 0x2 because bit 0x1 belongs to item.
            dirtyFlags = 0x2L;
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
    public void setItem(ShareItem item) {
        this.mItem = item;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so a pending full invalidation stays set.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        ShareItem item = mItem;
        // item.icon
        android.graphics.drawable.Drawable itemIcon = null;
        // item.label
        String itemLabel = null;



        // With a null item both locals stay null, so the icon and the text are cleared rather than
        // left showing the previous item.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemIcon = item.icon;
            itemLabel = item.label;
        }
        // Mask 0x3 covers both bits. After only setItem the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.icon, itemIcon);
            TextViewBindingAdapter.setText(this.label, itemLabel);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
