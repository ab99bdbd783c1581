/*
 * Abstract binding for the dialog_simple_login layout. It exposes the email and password inputs,
 * their input layouts, and the cancel, login and skip buttons as public final fields. A concrete
 * subclass maps the views and calls the protected constructor. Callers get an instance through the
 * static inflate helpers, which hand the layout id to the data binding library.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public abstract class LoginDialogBinding extends BaseDataBinding {

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button skipButton;

  /**
   * Of the eleven view arguments, seven are stored. loginLayout, textMessage, textView4 and
   * toolbar are accepted, but no field keeps them.
   */
  protected LoginDialogBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final TextInputEditText emailInput,
      @NonNull final TextInputLayout emailLayout,
      @NonNull final TextInputEditText passwordInput,
      @NonNull final TextInputLayout passwordLayout, @NonNull final ImageButton cancelButton,
      @NonNull final Button loginButton, @NonNull final Button skipButton,
      @NonNull final RelativeLayout loginLayout, @NonNull final TextView textMessage,
      @NonNull final TextView textView4, @NonNull final RelativeLayout toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.cancelButton = cancelButton;
    this.loginButton = loginButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // inflateInternal inflates the login layout into root, attaching it only when attachToRoot is
    // true, and returns the binding the library creates for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_simple_login, root, attachToRoot, bindingComponent);
  }
}
