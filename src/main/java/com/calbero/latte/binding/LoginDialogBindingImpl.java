/*
 * Concrete binding for the login dialog, which has no binding expressions. An id table places
 * eleven views in slots 1 to 11 of a twelve-slot array, and the root frame layout fills slot 0.
 * The private constructor casts the slots into the order the parent constructor expects. After
 * construction, the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class LoginDialogBindingImpl extends LoginDialogBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * The slot numbers must match the indices the private constructor reads; for example, LoginEmail
   * is slot 8 and becomes emailInput.
   */
  @Nullable private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.buttonCancel, 2);
    viewsWithIds.put(R.id.textView4, 3);
    viewsWithIds.put(R.id.buttonLogin, 4);
    viewsWithIds.put(R.id.loginLayout, 5);
    viewsWithIds.put(R.id.textMessage, 6);
    viewsWithIds.put(R.id.LoginEmailLayout, 7);
    viewsWithIds.put(R.id.LoginEmail, 8);
    viewsWithIds.put(R.id.LoginPasswordLayout, 9);
    viewsWithIds.put(R.id.LoginPassword, 10);
    viewsWithIds.put(R.id.buttonSkipPassword, 11);
  }

  @NonNull private final FrameLayout frameLayout;

  private long dirtyFlags = -1L;

  public LoginDialogBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Twelve slots: one for the root plus one for each of the eleven table entries.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
  }

  private LoginDialogBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order. For email the input comes
    // before its layout (slots 8, 7), and the same holds for password (10, 9); the cancel, login
    // and skip buttons follow (2, 4, 11).
    super(bindingComponent, root, 0, (TextInputEditText) bindings[8],
        (TextInputLayout) bindings[7], (TextInputEditText) bindings[10],
        (TextInputLayout) bindings[9], (ImageButton) bindings[2],
        (Button) bindings[4], (Button) bindings[11], (RelativeLayout) bindings[5],
        (TextView) bindings[6], (TextView) bindings[3], (RelativeLayout) bindings[1]);
    frameLayout = (FrameLayout) bindings[0];
    frameLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1, so the first frame runs executeBindings, which has no views to update
    // and only clears the flag.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The lock pairs with invalidateAll, so a reset here cannot interleave with a concurrent set.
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
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
}
