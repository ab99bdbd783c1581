package com.calbero.latte.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;

/**
 * Row binding that shows an ArticleItemViewModel in a title, subtitle, detail text and icon.
 */
public abstract class ListItemBinding extends BaseDataBinding {

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView iconView;

  /**
   * Protected so a subclass can read the current item during its bind pass. It is null until
   * setItem is called.
   */
  protected ArticleItemViewModel item;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  protected ListItemBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final TextView titleView,
      @NonNull final TextView subtitleView, @NonNull final TextView detailView,
      @NonNull final ImageView iconView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.iconView = iconView;
  }

  /**
   * Implementations store the item and schedule a rebind; null must be accepted.
   */
  public abstract void setItem(@Nullable ArticleItemViewModel articleItemViewModel);
}
