/*
 * Binds an ArticleItemViewModel to a row made of inherited views: category label, excerpt, title,
 * and an icon loaded from the item's image link. setItem and invalidateAll set bits in mDirtyFlags
 * and ask for a rebind. executeBindings then takes and clears those bits under the lock and, when
 * bit 2 or 4 is set, reads the item and writes its values into the four views.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.common.views.imageview.ImageLoader;
import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;

public class ArticleItemBinding extends ListItemBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = null;

  private final RelativeLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll replaces the value with 4.
   */
  private long mDirtyFlags = -1;

  public ArticleItemBinding(DataBindingComponent bindingComponent, View root) {
    // There is no id map, so mapBindings fills all 5 slots from the layout's tagged views; slot 0
    // is used below as the root layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    , (TextView) bindings[2]
    , (TextView) bindings[4]
    , (TextView) bindings[3]
    , (ImageView) bindings[1]
    );
    // Clears the tags that mapBindings just read, leaving each view's tag free once binding is set
    // up.
    this.categoryView.setTag(null);
    this.excerptView.setTag(null);
    this.titleView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView.setTag(null);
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
  public void setItem(@Nullable ArticleItemViewModel item) {
    this.item = item;
    synchronized (this) {
      // Bit 2 marks a new item; OR keeps a pending invalidateAll bit 4, so a fresh binding that
      // gets setItem holds 4 | 2 = 6.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing together under the lock means a setItem that arrives during this pass
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final ArticleItemViewModel item = this.item;
    java.lang.String itemCategoryLabel = null;
    java.lang.String itemExcerpt = null;
    java.lang.String itemImageLink = null;
    java.lang.String itemTitle = null;

    // Mask 6 covers the item bit 2 and the invalidateAll bit 4; for example, flags 2 gives 2 & 6 =
    // 2, so the views are updated.
    if ((dirtyFlags & 6) != 0) {
      // With a null item all four values stay null, and those nulls are still written to the views
      // below.
      if(item != null) {
        // read item.categoryLabel
        itemCategoryLabel = item.getCategoryLabel();
        // read item.excerpt
        itemExcerpt = item.getExcerpt();
        // read item.imageLink
        itemImageLink = item.getImageLink();
        // read item.title
        itemTitle = item.getTitle();
      }
    }
    if ((dirtyFlags & 6) != 0) {

      TextViewBindingAdapter.setText(this.categoryView, itemCategoryLabel);
      TextViewBindingAdapter.setText(this.excerptView, itemExcerpt);
      TextViewBindingAdapter.setText(this.titleView, itemTitle);
      ImageLoader.loadUrl(this.iconView, itemImageLink);
    }
  }
}
