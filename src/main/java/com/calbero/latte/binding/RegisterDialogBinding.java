/*
 * Abstract binding for the dialog_simple_register layout. It exposes the email, name, number,
 * password and repeat-password inputs, four input layouts, and the cancel, register and skip
 * buttons as public final fields. A concrete subclass maps the views and passes them to the
 * protected constructor. Callers get an instance through the static inflate helpers, which hand
 * the layout id to the data binding library.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public abstract class RegisterDialogBinding extends BaseDataBinding {

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText numberInput;

  /**
   * This field and repeatPasswordInput are typed as plain EditText, so callers get no
   * TextInputEditText-specific methods from them.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText repeatPasswordInput;

  @NonNull
  public final TextInputLayout repeatPasswordLayout;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button skipButton;

  /**
   * Twenty-one view arguments arrive, but only the twelve fields above are set. The other nine,
   * such as the three icons, the toolbar and textSubText, are not stored.
   */
  protected RegisterDialogBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final TextInputLayout emailLayout,
      @NonNull final TextInputLayout nameLayout, @NonNull final TextInputLayout passwordLayout,
      @NonNull final EditText emailInput, @NonNull final TextInputLayout numberLayout,
      @NonNull final EditText nameInput,
      @NonNull final EditText numberInput, @NonNull final EditText passwordInput,
      @NonNull final EditText repeatPasswordInput,
      @NonNull final TextInputLayout repeatPasswordLayout,
      @NonNull final TextView textSubText, @NonNull final ImageButton cancelButton,
      @NonNull final Button registerButton, @NonNull final Button skipButton,
      @NonNull final ImageView iconEmail, @NonNull final ImageView iconNumber,
      @NonNull final ImageView iconPerson, @NonNull final RelativeLayout relativeLayout2,
      @NonNull final TextView textView5, @NonNull final TextView textViewIndicates,
      @NonNull final RelativeLayout toolbar) {
    // The base class receives the component, the root and the count of observed fields before any
    // view is assigned.
    super(bindingComponent, root, localFieldCount);
    this.emailLayout = emailLayout;
    this.nameLayout = nameLayout;
    this.emailInput = emailInput;
    this.numberLayout = numberLayout;
    this.nameInput = nameInput;
    this.numberInput = numberInput;
    this.passwordInput = passwordInput;
    this.repeatPasswordInput = repeatPasswordInput;
    this.repeatPasswordLayout = repeatPasswordLayout;
    this.cancelButton = cancelButton;
    this.registerButton = registerButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public static RegisterDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegisterDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // inflateInternal inflates the register layout into root, attaching it only when attachToRoot
    // is true, and returns the binding the library creates for it.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.dialog_simple_register, root, attachToRoot, bindingComponent);
  }
}
