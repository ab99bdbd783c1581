/*
 * Abstract row binding that exposes four views and a protected item field. Subclasses supply
 * setItem, which decides how the model reaches the views.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;

/**
 * Row binding that shows an ArticleItemViewModel in a category label, title, excerpt and icon.
 */
public abstract class ListItemBinding extends BaseDataBinding {

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  /**
   * Holds the model for subclasses; it may be null because setItem accepts null.
   */
  protected ArticleItemViewModel item;

  @NonNull
  public final TextView excerptView;

  @NonNull
  public final TextView categoryView;

  /**
   * The arguments come in category, excerpt, title, icon order, which differs from the order the
   * fields are declared in.
   */
  protected ListItemBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final TextView categoryView,
      @NonNull final TextView excerptView, @NonNull final TextView titleView,
      @NonNull final ImageView iconView) {
    super(bindingComponent, root, localFieldCount);
    this.categoryView = categoryView;
    this.excerptView = excerptView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  /**
   * Accepts null, so an implementation must handle a row that has no model.
   */
  public abstract void setItem(@Nullable ArticleItemViewModel articleItemViewModel);
}
