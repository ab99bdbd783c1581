/*
 * Exposes the front image of a frame layout. The constructor also receives the login container
 * frame but keeps no field for it.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public abstract class FrameImageBinding extends BaseDataBinding {
  @NonNull
  public final ImageView frontImage;

  protected FrameImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frontImageLoginContainer, ImageView frontImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frontImage = frontImage;
  }
}
