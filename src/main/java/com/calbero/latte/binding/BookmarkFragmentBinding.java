/*
 * Variable-free binding for the bookmark fragment layout: a FrameLayout root, a sign-in panel with
 * title, message and button, a SwipeRefreshLayout and the bookmark RecyclerView. It maps six views
 * by resource id into a 7-slot array and hands them to FragmentBookmarkMainBinding in that
 * constructor's parameter order. Its only state is a dirty bit that invalidateAll sets and a
 * binding pass clears.
 */
package com.calbero.latte.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.R;

public class BookmarkFragmentBinding extends FragmentBookmarkMainBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids fill slots 1 to 6; slot 0 is the FrameLayout root, cast in the private
    // constructor.
    sViewsWithIds.put(R.id.bookmarkLoginLayout, 1);
    sViewsWithIds.put(R.id.textTitle, 2);
    sViewsWithIds.put(R.id.textMessage, 3);
    sViewsWithIds.put(R.id.buttonSignIn, 4);
    sViewsWithIds.put(R.id.refreshEventView, 5);
    sViewsWithIds.put(R.id.bookmarkList, 6);
  }

  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1;

  public BookmarkFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private BookmarkFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order: slots 6, 1, 4, 5, 3 and 2
    // become the list, login layout, sign-in button, refresh view, message and title.
    super(bindingComponent, root, 0
    , (RecyclerView) bindings[6]
    , (RelativeLayout) bindings[1]
    , (Button) bindings[4]
    , (SwipeRefreshLayout) bindings[5]
    , (TextView) bindings[3]
    , (TextView) bindings[2]
    );
    this.rootLayout = (FrameLayout) bindings[0];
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
    // With no variables, a pass just clears the single bit that invalidateAll set.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
