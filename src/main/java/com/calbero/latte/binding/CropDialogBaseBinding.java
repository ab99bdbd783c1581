/*
 * Holds the crop dialog's close button, crop button and crop image view as final public fields,
 * each set once by the constructor. The static inflate methods inflate the dialog_photo_crop
 * layout and return the binding object data binding creates for it. The three-argument form passes
 * the default binding component on to the four-argument form.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

public abstract class CropDialogBaseBinding extends BaseDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageButton closeButton;
    @androidx.annotation.NonNull
    public final android.widget.Button cropButton;
    @androidx.annotation.NonNull
    public final com.isseiaoki.simplecropview.CropImageView cropImageView;
    
    /**
     * Each view is assigned exactly as passed in. The constructor does no lookup and no null check
     * of its own.
     */
    protected CropDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageButton closeButton
        , android.widget.Button cropButton, com.isseiaoki.simplecropview.CropImageView cropImageView, android.widget.RelativeLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.cropButton = cropButton;
        this.cropImageView = cropImageView;
    }
    @androidx.annotation.NonNull
    public static CropDialogBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with whatever component DataBindingUtil currently holds as its default.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static CropDialogBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The inflated layout must yield a CropDialogBaseBinding subclass, or the inferred cast
        // throws ClassCastException.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_photo_crop, root, attachToRoot, bindingComponent);
    }
}
