/*
 * Exposes the email input layout and its text field as public typed references, both stored
 * exactly as the subclass constructor passes them.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EmailInputBinding extends BaseDataBinding {
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText emailText;

  protected EmailInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout emailLayout, EditText emailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLayout = emailLayout;
    this.emailText = emailText;
  }
}
