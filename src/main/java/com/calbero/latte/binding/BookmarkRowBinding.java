/*
 * Binds one bookmark view model into a row of texts and an image. The constructor maps nine views,
 * passes them to ListItemBaseBinding, clears tags and invalidates, so a first pass runs. setItem
 * stores the item and sets bit 2. executeBindings snapshots and clears the flag word under the
 * lock, then reads the item once and writes excerpt, image, source and title whenever bit 2 or 4
 * was set.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.R;
import com.calbero.latte.common.views.imageview.ImageLoader;
import com.calbero.latte.features.bookmark.viewmodel.BookmarkViewModel;

/**
 * Binds a BookmarkViewModel into a row. Bit 2 marks a new item and bit 4 is set by invalidateAll;
 * the mask 6 covers both.
 */
public class BookmarkRowBinding extends ListItemBaseBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These four views are looked up by id into slots 5 to 8. Slots 1 to 4 come from binding tags.
    sViewsWithIds.put(R.id.imageLeft, 5);
    sViewsWithIds.put(R.id.imageRight, 6);
    sViewsWithIds.put(R.id.removable, 7);
    sViewsWithIds.put(R.id.divider, 8);
  }

  private final FrameLayout rootLayout;

  /**
   * Starting at -1 sets every bit, so hasPendingBindings is true from construction; the
   * constructor's invalidateAll then narrows it to 4.
   */
  private long mDirtyFlags = -1;

  public BookmarkRowBinding(DataBindingComponent bindingComponent, View root) {
    // 9 slots: the FrameLayout root at 0, four tagged views and four id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private BookmarkRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows ListItemBaseBinding's parameters, not slot order. Each cast must
    // fit the view mapBindings put in that slot, or the constructor throws ClassCastException.
    super(bindingComponent, root, 0
    , (View) bindings[8]
    , (ImageView) bindings[5]
    , (ImageView) bindings[6]
    , (RelativeLayout) bindings[7]
    , (TextView) bindings[4]
    , (ImageView) bindings[1]
    , (TextView) bindings[3]
    , (TextView) bindings[2]
    );
    this.rootLayout = (FrameLayout) bindings[0];
    // Only the root and the four tagged views have their tags cleared. The id-mapped ones are left
    // as they are.
    this.rootLayout.setTag(null);
    this.excerpt.setTag(null);
    this.image.setTag(null);
    this.source.setTag(null);
    this.title.setTag(null);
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
      // Assignment drops any pending bit 2 at no cost, because mask 6 runs the same work for bit
      // 4.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public void setItem(@Nullable BookmarkViewModel item) {
    // Field first, then the bit, so a pass that sees bit 2 reads this item.
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    // Calling setItem twice before a pass gives one pass that reads only the second item, since
    // the pass reads the field, not a queued value.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset under the lock; bits set after this point schedule a further pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemExcerpt = null;
    java.lang.String itemImageLink = null;
    java.lang.String itemSource = null;
    java.lang.String itemTitle = null;
    final BookmarkViewModel item = this.item;

    // For example, after the first pass clears the word, setItem sets 2, and 2 & 6 is 2, so the
    // item is read. A word of 0 skips both blocks and leaves the views as they were.
    if ((dirtyFlags & 6) != 0) {
      // A null item leaves all four values null. The texts are cleared and the image is loaded
      // with a null link.
      if(item != null) {
        // read item.excerpt
        itemExcerpt = item.getExcerpt();
        // read item.source
        itemSource = item.getSource();
        // read item.imageLink
        itemImageLink = item.getImageLink();
        // read item.title
        itemTitle = item.getTitle();
      }
    }
    if ((dirtyFlags & 6) != 0) {

      TextViewBindingAdapter.setText(this.excerpt, itemExcerpt);
      // Called even when the link is null; what a null link shows is up to ImageLoader.
      ImageLoader.loadUrl(this.image, itemImageLink);
      TextViewBindingAdapter.setText(this.source, itemSource);
      TextViewBindingAdapter.setText(this.title, itemTitle);
    }
  }
}
