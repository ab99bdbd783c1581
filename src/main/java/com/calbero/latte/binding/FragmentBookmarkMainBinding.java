/*
 * Abstract binding for the bookmark fragment layout: six final view fields set once by the
 * constructor, plus static inflate methods that build the concrete binding for that layout.
 * Several views are exposed under names that differ from their parameters. The sign-in layout,
 * button, title and message become the empty-state fields, and the refresh view becomes
 * swipeRefreshLayout.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.R;

public abstract class FragmentBookmarkMainBinding extends BaseDataBinding {
  @NonNull public final RecyclerView bookmarkList;
  @NonNull public final RelativeLayout emptyLayout;
  @NonNull public final Button emptyButton;
  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull public final TextView emptyMessage;
  @NonNull public final TextView emptyTitle;
  protected FragmentBookmarkMainBinding(Object bindingComponent, View root_, int localFieldCount
    , RecyclerView bookmarkList
    , RelativeLayout bookmarkLoginLayout
    , Button buttonSignIn
    , SwipeRefreshLayout refreshEventView
    , TextView textMessage
    , TextView textTitle
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.bookmarkList = bookmarkList;
    this.emptyLayout = bookmarkLoginLayout;
    this.emptyButton = buttonSignIn;
    this.swipeRefreshLayout = refreshEventView;
    this.emptyMessage = textMessage;
    this.emptyTitle = textTitle;
  }
  @NonNull
  public static FragmentBookmarkMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot have their usual LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentBookmarkMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal returns the binding registered for fragment_bookmark_main, typed as this
    // class, so that binding must extend it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bookmark_main, root, attachToRoot, bindingComponent);
  }
}
