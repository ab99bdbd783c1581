/*
 * Binds an ArticleItemViewModel into a card with a cover image, a title, a subtitle, and bookmark
 * and share actions. setItem and invalidateAll set dirty bits and request a rebind.
 * executeBindings then takes the bits, reads the item's texts and image link, and points two
 * reusable click listeners at the item, so a tap calls bookmarkArticle or shareArticle with the
 * tapped view. The listeners are static nested classes that hold only the item; each is created on
 * the first non-null item and re-targeted on later passes.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.R;
import com.calbero.latte.common.views.imageview.ImageLoader;
import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;

/**
 * Binds an ArticleItemViewModel into a beacon card. Bit 1 marks a new item and bit 2 is set by
 * invalidateAll; the mask 3 covers both.
 */
public class BookmarkItemBinding extends ArticleItemBaseBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the LinearLayout is found by id, in slot 6; mapBindings fills slots 1 to 5 from the
    // layout's tagged views.
    sViewsWithIds.put(R.id.linearLayout, 6);
  }

  /**
   * Cached across passes, so rebinding a recycled card reuses one listener object instead of
   * allocating a new one each time.
   */
  private BookmarkClickListener mBookmarkClickListener;

  private ShareClickListener mShareClickListener;

  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1;

  public BookmarkItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private BookmarkItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: title is slot 3, subtitle 2, bookmark 5, share 4,
    // layout 6 and cover 1.
    super(bindingComponent, root, 0
    , (TextView) bindings[3]
    , (TextView) bindings[2]
    , (TextView) bindings[5]
    , (TextView) bindings[4]
    , (LinearLayout) bindings[6]
    , (ImageView) bindings[1]
    );
    // Clears the tags of the five tagged views; the LinearLayout, found by id, is left as it is.
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.bookmarkAction.setTag(null);
    this.shareAction.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.cover.setTag(null);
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public void setItem(@Nullable ArticleItemViewModel item) {
    this.item = item;
    synchronized (this) {
      // OR keeps any pending invalidateAll bit, so neither request is dropped before the next
      // pass.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taken and zeroed under the lock, so a concurrent setItem either lands in this snapshot or
      // sets a bit that forces the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemExcerpt = null;
    ShareClickListener itemOnShareAndroidViewViewOnClickListener = null;
    java.lang.String itemImageLink = null;
    java.lang.String itemTitle = null;
    BookmarkClickListener itemOnBookmarkAndroidViewViewOnClickListener = null;
    // Copied once, so every value written in this pass comes from the same item even if setItem
    // runs meanwhile.
    final ArticleItemViewModel item = this.item;

    // A null item skips the listener setup, so both action views get a null listener and the text
    // and image setters receive null.
    if ((dirtyFlags & 3) != 0) {
      if(item != null) {
        // read item.excerpt
        itemExcerpt = item.getExcerpt();
        // This is reached only for a non-null item, so setBookmark returns the reused instance
        // itself.
        if (mBookmarkClickListener == null)
        {
          mBookmarkClickListener = new BookmarkClickListener();
        }
        itemOnBookmarkAndroidViewViewOnClickListener = mBookmarkClickListener.setBookmark(item);
        if (mShareClickListener == null)
        {
          mShareClickListener = new ShareClickListener();
        }
        itemOnShareAndroidViewViewOnClickListener = mShareClickListener.setShare(item);
        // read item.imageLink
        itemImageLink = item.getImageLink();
        // read item.title
        itemTitle = item.getTitle();
      }
    }
    if ((dirtyFlags & 3) != 0) {

      TextViewBindingAdapter.setText(this.title, itemTitle);
      TextViewBindingAdapter.setText(this.subtitle, itemExcerpt);
      // Setting a listener replaces the previous one, so a recycled card keeps no tap handler from
      // an earlier null-item pass.
      this.bookmarkAction.setOnClickListener(itemOnBookmarkAndroidViewViewOnClickListener);
      this.shareAction.setOnClickListener(itemOnShareAndroidViewViewOnClickListener);
      ImageLoader.loadUrl(this.cover, itemImageLink);
    }
  }

  // Listener Stub Implementations
  public static class ShareClickListener implements View.OnClickListener{
    private ArticleItemViewModel item;

    /**
     * item is dereferenced without a check; the binding attaches this listener only when setShare
     * returned it, which happens only for a non-null item.
     */
    @Override
    public void onClick(View arg0) {
      this.item.shareArticle(arg0);
    }

    /**
     * Returns this for a non-null item and null otherwise, so the caller can pass the result
     * straight to setOnClickListener.
     */
    public ShareClickListener setShare(ArticleItemViewModel item) {
      this.item = item;
      return this.item == null ? null : this;
    }
  }
  public static class BookmarkClickListener implements android.view.View.OnClickListener{
    private ArticleItemViewModel item;

    @Override
    public void onClick(View arg0) {
      // Same precondition as ShareClickListener: attached only after setBookmark received a
      // non-null item.
      this.item.bookmarkArticle(arg0);
    }

    /**
     * Stores the item and returns null for null, which lets the bookmark view drop its listener.
     */
    public BookmarkClickListener setBookmark(ArticleItemViewModel item) {
      this.item = item;
      return this.item == null ? null : this;
    }
  }
}
