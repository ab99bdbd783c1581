/*
 * Exposes the single text view of an empty-state layout as a public typed field set once in the
 * constructor.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class EmptyTextBinding extends BaseDataBinding {
  @NonNull
  public final TextView emptyText;

  protected EmptyTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
  }
}
