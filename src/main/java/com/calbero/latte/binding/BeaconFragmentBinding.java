/*
 * Variable-free binding for a fragment layout with a progress bar, a RecyclerView list, a
 * new-articles button and an empty-state text. It only maps those views into fields and keeps one
 * dirty bit, which invalidateAll sets and executeBindings clears.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;

public class BeaconFragmentBinding extends BeaconMainBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views are found by resource id, and each id maps to its slot in the array that mapBindings
    // fills; slot 0 is the root, cast below.
    sViewsWithIds.put(R.id.progressBar, 1);
    sViewsWithIds.put(R.id.beaconList, 2);
    sViewsWithIds.put(R.id.button_new_articles, 3);
    sViewsWithIds.put(R.id.empty_text, 4);
  }

  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1;

  public BeaconFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BeaconFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    , (RecyclerView) bindings[2]
    , (Button) bindings[3]
    , (TextView) bindings[4]
    , (ProgressBar) bindings[1]
    );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared here, because the other four views are reached by id.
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views, so a pass only clears the flags, after which
    // hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
