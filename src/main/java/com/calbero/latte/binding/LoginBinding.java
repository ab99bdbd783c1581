/*
 * Gives typed access to the login screen's sign-in and register buttons, and inflates
 * fragment_login into a binding. The three-argument inflate forwards to the four-argument form
 * with the default component.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;

/**
 * Binding for the login layout. It exposes four buttons, and the or_section frame passed in
 * is not kept.
 */
public abstract class LoginBinding extends BaseDataBinding {
  @NonNull
  public final Button buttonFacebookSignIn;

  @NonNull
  public final Button buttonGoogleSignIn;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonSimpleRegister;

  /**
   * The arguments are positional, so a subclass supplies the four buttons first and the frame
   * last. Reordering same-typed buttons would not be caught by the compiler.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonFacebookSignIn, Button buttonGoogleSignIn, Button buttonLogin, Button buttonSimpleRegister,
      FrameLayout orSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFacebookSignIn = buttonFacebookSignIn;
    this.buttonGoogleSignIn = buttonGoogleSignIn;
    this.buttonLogin = buttonLogin;
    this.buttonSimpleRegister = buttonSimpleRegister;
  }

  /**
   * Supplies DataBindingUtil's default component so callers need not pass one.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_login through inflateInternal. The view is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inferred cast holds only while fragment_login is bound to a subclass of this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }
}
