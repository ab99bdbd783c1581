/*
 * Concrete binding for an article card that copies an ArticleItemViewModel's title, source,
 * excerpt and image link into the card's views and wires its bookmark and share buttons to the
 * model. setItem stores the model, sets dirty bit 2 and requests a rebind. The library later calls
 * executeBindings, which takes and clears the dirty bits under the object lock and pushes values
 * only when bit 2 or bit 4 is set. Each binding creates at most one instance of each
 * click-listener class and points it at the current item on every bind.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.common.views.imageview.ImageLoader;
import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;

public class CardItemBindingImpl extends ItemBaseBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds = null;

  /**
   * Root view of the card layout, taken from slot 0 of the mapped array.
   */
  @NonNull private final CardView cardView;

  /**
   * Dirty bits: 2 means the item changed and 4 means the first bind. The field starts at -1, with
   * every bit set, so anything checked before invalidateAll() reports pending work.
   */
  private long dirtyFlags = -1L;

  /**
   * Created on the first bind that has a non-null item, then reused with a new item on later
   * binds; the share listener below follows the same rule.
   */
  private BookmarkClickListener bookmarkListener;

  private ShareClickListener shareListener;

  public CardItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // mapBindings returns seven slots: slot 0 is the root card and slots 1 to 6 are the bound
    // children that the private constructor casts.
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private CardItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
      @NonNull final Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (Button) bindings[6],
        (TextView) bindings[4],
        (ImageView) bindings[1],
        (Button) bindings[5],
        (TextView) bindings[3],
        (TextView) bindings[2]);
    // Each bound view's lookup tag is cleared now that the view is held in a field.
    bookmarkButton.setTag(null);
    titleText.setTag(null);
    iconImage.setTag(null);
    shareButton.setTag(null);
    subtitleText.setTag(null);
    bodyText.setTag(null);
    cardView = (CardView) bindings[0];
    cardView.setTag(null);
    setRootTag(root);
    // Sets the flags to 4 and requests a rebind, so the first pass binds whatever item is set by
    // then, which may be null.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and zeroing the flags in one locked step means a setItem that arrives while the
    // views are updating sets its bit for the next pass instead of having it wiped.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once into a local, so both blocks below work on the same item even if setItem replaces
    // the field meanwhile.
    final ArticleItemViewModel item = this.item;

    BookmarkClickListener itemBookmarkArticleAndroidViewViewOnClickListener = null;
    String itemTitle = null;
    String itemSource = null;
    ShareClickListener itemShareArticleAndroidViewViewOnClickListener = null;
    String itemImageLink = null;
    String itemExcerpt = null;
    // Mask 6 covers bit 2 (item changed) and bit 4 (first bind). After the constructor the flags
    // are 4, and 4 & 6 = 4, so the views are filled.
    if ((dirtyFlags & 6L) != 0) {
      // With a null item every value stays null, so the block below passes null texts, a null
      // image link and null click listeners.
      if (item != null) {
        itemTitle = item.getTitle();
        itemSource = item.getSource();

        itemBookmarkArticleAndroidViewViewOnClickListener =
            (bookmarkListener == null)
                ? (bookmarkListener = new BookmarkClickListener())
                : bookmarkListener;
        // setItem returns the listener itself for a non-null item, and the item is non-null here,
        // so the same cached instance comes back.
        itemBookmarkArticleAndroidViewViewOnClickListener
            = itemBookmarkArticleAndroidViewViewOnClickListener.setItem(item);
        itemShareArticleAndroidViewViewOnClickListener = ((shareListener == null)
            ? (shareListener = new ShareClickListener())
            : shareListener).setItem(item);
        itemImageLink = item.getImageLink();
        itemExcerpt = item.getExcerpt();
      }
    }
    // The views are updated in a separate pass under the same mask, using the values gathered
    // above.
    if ((dirtyFlags & 6L) != 0) {
      this.bookmarkButton.setOnClickListener(itemBookmarkArticleAndroidViewViewOnClickListener);
      TextViewBindingAdapter.setText(this.titleText, itemTitle);
      ImageLoader.loadUrl(this.iconImage, itemImageLink);
      this.shareButton.setOnClickListener(itemShareArticleAndroidViewViewOnClickListener);
      TextViewBindingAdapter.setText(this.subtitleText, itemSource);
      TextViewBindingAdapter.setText(this.bodyText, itemExcerpt);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public void setItem(@Nullable ArticleItemViewModel item) {
    this.item = item;
    synchronized (this) {
      // Bit 2 marks the item as changed. The OR keeps a pending first-bind bit 4, so the flags can
      // read 6 until executeBindings clears them.
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    // requestRebind schedules executeBindings; repeated calls before it runs still lead to one
    // pass over the merged flags.
    super.requestRebind();
  }

  /**
   * Forwards a click to bookmarkArticle on the item stored by the last setItem, passing along the
   * clicked view.
   */
  public static class BookmarkClickListener implements View.OnClickListener {

    private ArticleItemViewModel item;

    @Override
    public void onClick(@Nullable View view) {
      item.bookmarkArticle(view);
    }

    public BookmarkClickListener setItem(@Nullable ArticleItemViewModel item) {
      this.item = item;
      // Returns null for a null item, so the button ends up with no click listener instead of one
      // tied to no model.
      return (item == null) ? null : this;
    }
  }

  /**
   * Same shape as BookmarkClickListener, but clicks go to shareArticle on the stored item.
   */
  public static class ShareClickListener implements View.OnClickListener {

    private ArticleItemViewModel item;

    @Override
    public void onClick(@Nullable View view) {
      item.shareArticle(view);
    }

    public ShareClickListener setItem(@Nullable ArticleItemViewModel item) {
      this.item = item;
      return (item == null) ? null : this;
    }
  }
}
