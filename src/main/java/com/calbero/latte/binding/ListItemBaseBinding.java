/*
 * Abstract binding for a list row bound to a BookmarkViewModel that exposes its excerpt, image,
 * source and title views as final fields. The concrete subclass passes the layout's views to the
 * constructor in a fixed order and implements setItem to store the model.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbero.latte.features.bookmark.viewmodel.BookmarkViewModel;

public abstract class ListItemBaseBinding extends BaseDataBinding {
  // views
  @NonNull
  public final TextView excerpt;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView source;
  @NonNull
  public final TextView title;
  // variables
  protected BookmarkViewModel item;

  protected ListItemBaseBinding(Object bindingComponent, View root_, int localFieldCount
    , View divider
    , ImageView imageLeft
    , ImageView imageRight
    , RelativeLayout removable
    , TextView excerpt
    , ImageView image
    , TextView source
    , TextView title
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.excerpt = excerpt;
    this.image = image;
    this.source = source;
    this.title = title;
  }

  public abstract void setItem(@Nullable BookmarkViewModel item);
}
