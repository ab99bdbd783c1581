/*
 * Binds an ArticleFields header into the navigation header: the headline goes to headlineText and
 * the link to linkText, while the avatar is mapped but never written here. setHeader and
 * invalidateAll set dirty bits and request a rebind, and executeBindings snapshots and clears them
 * before writing.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.calbero.latte.R;
import com.calbero.latte.features.articledata.ArticleFields;

public class NavigationHeaderItemBinding extends NavigationHeaderBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The avatar is found by id in slot 3, so only the two tagged text views and the root have
    // their tags cleared below.
    sViewsWithIds.put(R.id.headerImageView, 3);
  }

  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1;

  public NavigationHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NavigationHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 1 become the avatar, the link and the headline.
    super(bindingComponent, root, 0
    , (CircularImageView) bindings[3]
    , (TextView) bindings[2]
    , (TextView) bindings[1]
    );
    this.linkText.setTag(null);
    this.headlineText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public void setHeader(@Nullable ArticleFields header) {
    this.header = header;
    synchronized (this) {
      // Bit 2 marks a new header; OR keeps a pending invalidateAll bit 4.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String headerHeadline = null;
    final ArticleFields header = this.header;
    java.lang.String headerLink = null;

    // Mask 6 is bits 2 and 4: a fresh binding after setHeader holds 4 | 2 = 6, and 6 & 6 = 6 lets
    // the pass write.
    if ((dirtyFlags & 6) != 0) {
      // With a null header both strings stay null and are still passed to the text setters.
      if(header != null) {
        // read header.headline
        headerHeadline = header.headline;
        // read header.link
        headerLink = header.link;
      }
    }
    if ((dirtyFlags & 6) != 0) {

      TextViewBindingAdapter.setText(this.linkText, headerLink);
      TextViewBindingAdapter.setText(this.headlineText, headerHeadline);
    }
  }
}
