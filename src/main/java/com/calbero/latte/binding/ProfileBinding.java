/*
 * Ten views are found by ID into slots 4–13 of a fourteen-slot array. The three inputs, which are
 * not in the table, fill slots 1–3, and slot 0 is the root. setProfile stores the model and sets
 * dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the lock, then reads the model once.
 */
package com.calbero.latte.binding;

import android.view.View;

import com.calbero.latte.R;

/**
 * Fields of the profile are written into the three text inputs.
 */
public class ProfileBinding extends ProfileBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.profileImageLayout, 5);
        sViewsWithIds.put(R.id.headerImageView, 6);
        sViewsWithIds.put(R.id.buttonChangePhoto, 7);
        sViewsWithIds.put(R.id.profileInfoLayout, 8);
        sViewsWithIds.put(R.id.ProfileEmailLayout, 9);
        sViewsWithIds.put(R.id.ProfileNameLayout, 10);
        sViewsWithIds.put(R.id.NumberLayout, 11);
        // 扫码
        sViewsWithIds.put(R.id.iv_qrcode,12);
        sViewsWithIds.put(R.id.tv_qrHint,13);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    
    public ProfileBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ProfileBaseBinding's parameters: 11 NumberLayout, 1 nameInput, 9
        // ProfileEmailLayout, 2 emailInput, 10 ProfileNameLayout, 3 numberInput, 7
        // changePhotoButton, 6 avatar, 12 QR image, 8 info layout, 5 image layout, 4 toolbar, 13
        // QR hint.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[13]
            );
        // These run after super, because only then are the input fields assigned; they clear the
        // tags of the three text-bound inputs.
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.numberInput.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags inside the lock means a setProfile arriving during this
        // pass sets a fresh bit and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emailGet = null;
        java.lang.String nameGet = null;
        com.calbero.latte.profile.e.ProfileInfo profile = this.profile;
        java.lang.String phoneGet = null;

        // Mask 0x3 covers bit 0x1 from setProfile and bit 0x2 from invalidateAll. Either bit refreshes
        // all three inputs.
        if((dirtyFlags & 0x3L) != 0) {



                // A null profile leaves all three strings null, so the inputs are cleared rather
                // than left unchanged.
                if (profile != null) {
                    // read profile.name
                    nameGet = profile.getName();
                    // read profile.email
                    emailGet = profile.getEmail();
                    // read profile.phone
                    phoneGet = profile.getPhone();
                }
        }
        // TextViewBindingAdapter.setText compares the new value with the current text and skips
        // the write when it is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, nameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, emailGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberInput, phoneGet);
        }
    }

    @Override
    public void setProfile(@androidx.annotation.Nullable com.calbero.latte.profile.e.ProfileInfo profile) {
        this.profile = profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified first; the views change only later, when the requested
        // executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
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

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 from setProfile is replaced. The 0x3 mask
            // still refreshes all three inputs either way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
