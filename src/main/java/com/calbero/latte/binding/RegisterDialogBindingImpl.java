/*
 * Concrete binding for the register dialog, which has no binding expressions. An id table maps
 * twenty-one view ids to slots 1 to 21 of a twenty-two-slot array, and the root frame layout takes
 * slot 0. The private constructor casts each slot into the argument order of the parent
 * constructor. After that, the binding only tracks one dirty flag: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class RegisterDialogBindingImpl extends RegisterDialogBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Each slot number must equal the index read in the private constructor; for example, Password
   * is 17 and becomes passwordInput, and RepeatPassword is 19 and becomes repeatPasswordInput.
   */
  @Nullable private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.buttonCancel, 2);
    viewsWithIds.put(R.id.textView5, 3);
    viewsWithIds.put(R.id.buttonRegister, 4);
    viewsWithIds.put(R.id.relativeLayout2, 5);
    viewsWithIds.put(R.id.TextSubText, 6);
    viewsWithIds.put(R.id.icon_email, 7);
    viewsWithIds.put(R.id.EmailLayout, 8);
    viewsWithIds.put(R.id.ProfileEmail, 9);
    viewsWithIds.put(R.id.icon_person, 10);
    viewsWithIds.put(R.id.NameLayout, 11);
    viewsWithIds.put(R.id.ProfileName, 12);
    viewsWithIds.put(R.id.icon_number, 13);
    viewsWithIds.put(R.id.NumberLayout, 14);
    viewsWithIds.put(R.id.ProfileNumber, 15);
    viewsWithIds.put(R.id.PasswordLayout, 16);
    viewsWithIds.put(R.id.Password, 17);
    viewsWithIds.put(R.id.RepeatPasswordLayout, 18);
    viewsWithIds.put(R.id.RepeatPassword, 19);
    viewsWithIds.put(R.id.textViewIndicates, 20);
    viewsWithIds.put(R.id.buttonSkipRegister, 21);
  }

  @NonNull private final FrameLayout frameLayout;

  private long dirtyFlags = -1L;

  public RegisterDialogBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Twenty-two slots: one for the root plus one per table entry, filled by mapBindings as it
    // walks the inflated view tree.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
  }

  private RegisterDialogBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // Slots are cast in parent order, not slot order. The email, name and password layouts (8, 11,
    // 16) come first, then the email input (9), the number layout (14) and so on.
    super(bindingComponent, root, 0, (TextInputLayout) bindings[8],
        (TextInputLayout) bindings[11], (TextInputLayout) bindings[16],
        (EditText) bindings[9], (TextInputLayout) bindings[14],
        (EditText) bindings[12], (EditText) bindings[15],
        (EditText) bindings[17], (EditText) bindings[19],
        (TextInputLayout) bindings[18], (TextView) bindings[6],
        (ImageButton) bindings[2], (Button) bindings[4],
        (Button) bindings[21], (ImageView) bindings[7],
        (ImageView) bindings[13], (ImageView) bindings[10],
        (RelativeLayout) bindings[5], (TextView) bindings[3],
        (TextView) bindings[20], (RelativeLayout) bindings[1]);
    frameLayout = (FrameLayout) bindings[0];
    // The root's tag is cleared before setRootTag records this binding on the root view, where
    // DataBindingUtil.getBinding can find it.
    frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so a pass only resets the flag under the same lock
    // invalidateAll uses.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Any non-zero value marks work as pending. The value here is 2, and hasPendingBindings only
      // tests for non-zero.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
}
