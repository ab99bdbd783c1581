/*
 * Binds a ClickTarget card: its label goes to the title text, its link to the subtitle text, and a
 * reusable CardClickListener on the action button forwards taps to the target's onClick. The class
 * declares no setter, so in this class only invalidateAll marks the binding dirty. executeBindings
 * snapshots and clears the flags, then writes the item's values, or nulls when item is null.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbero.latte.features.clickhandler.ClickTarget;

public class CardItemBinding extends CardItemBaseBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = null;

  private final CardView cardView;

  private long mDirtyFlags = -1;

  public CardItemBinding(DataBindingComponent bindingComponent, View root) {
    // There is no id map, so mapBindings fills all 4 slots from tagged views; slot 0 is the
    // CardView root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 1 go to the button, title and subtitle, the order the base constructor
    // expects.
    super(bindingComponent, root, 0
    , (AppCompatButton) bindings[3]
    , (TextView) bindings[2]
    , (TextView) bindings[1]
    );
    this.actionButton.setTag(null);
    this.titleText.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.subtitleText.setTag(null);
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The snapshot and reset share one lock, so a request made during the pass sets a new bit
      // and starts another pass.
      mDirtyFlags = 0;
    }
    CardClickListener itemOnCardAndroidViewViewOnClickListener = null;
    java.lang.String itemLabel = null;
    final ClickTarget item = this.item;
    java.lang.String itemLink = null;

    // invalidateAll's bit 2 gives 2 & 3 = 2, which is nonzero, so the views are rewritten.
    if ((dirtyFlags & 3) != 0) {
      if(item != null) {
        // Created on first use and kept in cardClickListener, then re-pointed at the current item
        // on every pass.
        if (this.cardClickListener == null)
        {
          this.cardClickListener = new CardClickListener();
        }
        itemOnCardAndroidViewViewOnClickListener = this.cardClickListener.setCard(item);
        // read item.label
        itemLabel = item.label;
        // read item.link
        itemLink = item.link;
      }
    }
    if ((dirtyFlags & 3) != 0) {

      // When item is null the local stays null, which removes any earlier listener from the
      // button.
      this.actionButton.setOnClickListener(itemOnCardAndroidViewViewOnClickListener);
      TextViewBindingAdapter.setText(this.titleText, itemLabel);
      TextViewBindingAdapter.setText(this.subtitleText, itemLink);
    }
  }

  /**
   * Static, so it holds only the ClickTarget and no reference to the binding or its views.
   */
  public static class CardClickListener implements android.view.View.OnClickListener{
    private ClickTarget item;

    @Override
    public void onClick(View arg0) {
      // Relies on setCard having stored a non-null item; the binding attaches this listener only
      // in that case.
      this.item.onClick(arg0);
    }

    public CardClickListener setCard(ClickTarget item) {
      this.item = item;
      return this.item == null ? null : this;
    }
  }
  private CardClickListener cardClickListener;
}
