/*
 * Base type for a plain linear-layout container binding that exposes no views.
 */
package com.calbero.latte.binding;

import android.view.View;

public abstract class LinearContainerBinding extends BaseDataBinding {
  protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
