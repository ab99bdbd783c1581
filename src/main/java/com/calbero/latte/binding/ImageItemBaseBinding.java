/*
 * Abstract binding for an item shown as an icon and a label; it carries a ShareItem in mItem that
 * the concrete subclass fills through setItem and reads when binding.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbero.latte.helpers.share.ShareItem;

public abstract class ImageItemBaseBinding extends BaseDataBinding {
  // views

  @NonNull public final ImageView icon;
  @NonNull public final TextView label;
  // variables
  protected ShareItem mItem;

  protected ImageItemBaseBinding(Object bindingComponent, View root_, int localFieldCount
    , ImageView icon
    , TextView label
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setItem(@Nullable ShareItem item);
}
