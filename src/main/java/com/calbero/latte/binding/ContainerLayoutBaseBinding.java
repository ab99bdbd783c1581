/*
 * Passes the component, root and local field count straight through to BaseDataBinding, so
 * subclasses get its false-returning variable and field-change handling.
 */
package com.calbero.latte.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with no view fields and no variables. It only forwards construction to ViewDataBinding.
 */
public abstract class ContainerLayoutBaseBinding extends BaseDataBinding {

  protected ContainerLayoutBaseBinding(Object bindingComponent, View root_, int localFieldCount
  ) {
    super(bindingComponent, root_, localFieldCount);
  }

}
