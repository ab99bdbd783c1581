/*
 * Abstract binding for the navigation header layout: an avatar, a link text and a headline text,
 * with an ArticleFields variable set through setHeader. Unlike the inflate-based bindings, it is
 * obtained by binding a view that has already been inflated.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.calbero.latte.R;
import com.calbero.latte.features.articledata.ArticleFields;

public abstract class NavigationHeaderBinding extends BaseDataBinding {
  // views

  @NonNull public final CircularImageView avatarImage;
  @NonNull public final TextView linkText;
  @NonNull public final TextView headlineText;
  // variables
  protected ArticleFields header;

  protected NavigationHeaderBinding(Object bindingComponent, View root_, int localFieldCount
    , CircularImageView avatarImage
    , TextView linkText
    , TextView headlineText
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.avatarImage = avatarImage;
    this.linkText = linkText;
    this.headlineText = headlineText;
  }
  @Deprecated
  public static NavigationHeaderBinding bind(View view, Object bindingComponent) {
    // The cast assumes the binding registered for navigation_header is this type or a subclass;
    // otherwise it throws ClassCastException.
    return (NavigationHeaderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.navigation_header);
  }
  public static NavigationHeaderBinding bind(View view) {
    // Short form that supplies the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setHeader(@Nullable ArticleFields header);
}
