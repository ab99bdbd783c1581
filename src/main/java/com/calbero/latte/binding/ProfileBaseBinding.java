/*
 * Abstract binding for the profile screen. It keeps the name, email and number inputs, the email
 * layout, avatar, QR code image, info layout, toolbar and QR hint as final public fields. It also
 * holds the ProfileInfo to display in the protected profile field. Subclasses implement
 * setProfile; ProfileBinding stores the model there and, on its next executeBindings, copies the
 * name, email and phone into the three inputs.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.profile.e.ProfileInfo;

public abstract class ProfileBaseBinding extends BaseDataBinding {

    /**
     * Read by subclasses when they bind. Nothing in this class assigns it, so it starts null.
     */
    protected ProfileInfo profile;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText numberInput;
    @androidx.annotation.NonNull
    public final com.mikhaellopez.circularimageview.CircularImageView avatarImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView qrCodeImage;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout infoLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @androidx.annotation.NonNull
    public final android.widget.TextView qrHint;
    
    /**
     * Thirteen views arrive in a fixed order. NumberLayout, ProfileNameLayout, changePhotoButton and
     * imageLayout are accepted but not stored as fields.
     */
    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputLayout NumberLayout
        , com.google.android.material.textfield.TextInputEditText nameInput, com.google.android.material.textfield.TextInputLayout ProfileEmailLayout
        , com.google.android.material.textfield.TextInputEditText emailInput, com.google.android.material.textfield.TextInputLayout ProfileNameLayout
        , com.google.android.material.textfield.TextInputEditText numberInput, android.widget.TextView changePhotoButton
        , com.mikhaellopez.circularimageview.CircularImageView avatarImage, android.widget.ImageView qrCodeImage
        , android.widget.RelativeLayout infoLayout, android.widget.RelativeLayout imageLayout
        , androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView qrHint) {
        super(_bindingComponent, _root, _localFieldCount);
        // nameInput, emailInput and numberInput share one type, so a caller that swaps them still
        // compiles but fills the wrong input.
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        // emailLayout comes from the ProfileEmailLayout argument, the third view, not from either
        // of the other two TextInputLayouts.
        this.emailLayout = ProfileEmailLayout;
        this.numberInput = numberInput;
        this.avatarImage = avatarImage;
        this.qrCodeImage = qrCodeImage;
        this.infoLayout = infoLayout;
        this.toolbar = toolbar;
        this.qrHint = qrHint;
    }
    public abstract void setProfile(@androidx.annotation.Nullable ProfileInfo profile);
}
