/*
 * Abstract binding with no view fields of its own. It passes the component, root and
 * observed-field count straight to the base class.
 */
package com.calbero.latte.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RelativeLayoutBinding extends BaseDataBinding {

  protected RelativeLayoutBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
