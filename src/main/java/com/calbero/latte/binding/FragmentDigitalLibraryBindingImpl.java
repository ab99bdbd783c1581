/*
 * Builds the binding for a layout with a RelativeLayout root, a progress bar and a web view.
 * mapBindings fills three slots, and the two children go to the base in its parameter order. The
 * root's tag is cleared before the binding registers on it. A one-bit flag, set by invalidateAll
 * and cleared by executeBindings under the lock, is all hasPendingBindings reports.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;

/**
 * Concrete binding for fragment_digital_library. It has no variables, so executeBindings only
 * clears the dirty bit.
 */
public class FragmentDigitalLibraryBindingImpl extends FragmentDigitalLibraryBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Both views are found by id. Slot numbers must match the casts in the private constructor.
    sViewsWithIds.put(R.id.progressBar, 1);
    sViewsWithIds.put(R.id.webView, 2);
  }

  private final RelativeLayout rootLayout;

  /**
   * Starts at -1, so a pass counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public FragmentDigitalLibraryBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the RelativeLayout root plus progressBar and webView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentDigitalLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    , (ProgressBar) bindings[1]
    , (WebView) bindings[2]
    );
    // Slot 0 is always the root; if the layout's root is not a RelativeLayout, this cast throws.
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
      // Bit 1 is the only flag this binding uses.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag makes hasPendingBindings false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
