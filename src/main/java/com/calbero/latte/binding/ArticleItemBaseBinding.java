/*
 * Abstract data binding for an article card: it holds the cover image, the title and subtitle
 * texts, and the bookmark and share text actions. It also keeps the ArticleItemViewModel variable
 * that a concrete subclass stores through setItem and reads when it writes the views.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;

public abstract class ArticleItemBaseBinding extends BaseDataBinding {
  // views

  @NonNull public final ImageView cover;
  @NonNull public final TextView shareAction;
  @NonNull public final TextView bookmarkAction;
  @NonNull public final TextView subtitle;
  @NonNull public final TextView title;
  // variables
  protected ArticleItemViewModel item;

  protected ArticleItemBaseBinding(Object bindingComponent, View root_, int localFieldCount
    , TextView title
    , TextView subtitle
    , TextView bookmarkAction
    , TextView shareAction
    , LinearLayout linearLayout
    , ImageView cover
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.bookmarkAction = bookmarkAction;
    this.shareAction = shareAction;
    this.cover = cover;
  }

  /**
   * A null item is accepted; the subclass then passes null values to the view setters.
   */
  public abstract void setItem(@Nullable ArticleItemViewModel item);
}
