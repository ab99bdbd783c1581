/*
 * Abstract binding for an article item row. It exposes two buttons, three text views and an icon
 * as final fields, and keeps the ArticleItemViewModel being shown in the protected item field.
 * setItem is left for subclasses to implement.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class ItemBaseBinding extends BaseDataBinding {

    /**
     * Starts null; nothing in this class assigns it.
     */
    protected com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel item;
    @androidx.annotation.NonNull
    public final android.widget.Button bookmarkButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImage;
    @androidx.annotation.NonNull
    public final android.widget.Button shareButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView bodyText;
    
    /**
     * Bookmark and share are both Buttons, and title, subtitle and body are all TextViews.
     * Swapping any of those same-typed arguments still compiles, but binds the wrong widgets to
     * these fields.
     */
    protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button bookmarkButton
        , android.widget.TextView titleText, android.widget.ImageView iconImage
        , android.widget.Button shareButton, android.widget.TextView subtitleText
        , android.widget.TextView bodyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.shareButton = shareButton;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }
    public abstract void setItem(@androidx.annotation.Nullable com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel item);
}
