/*
 * Abstract view binding for the fragment_beacon_main layout, holding its list, action button,
 * message text and progress bar as public final fields. A concrete subclass maps the inflated
 * views and passes them to the protected constructor. Callers get an instance through the static
 * inflate helpers, which hand the layout id to the data binding library.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;

public abstract class BeaconMainBinding extends BaseDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected BeaconMainBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final RecyclerView recyclerView,
      @NonNull final Button actionButton,
      @NonNull final TextView messageView, @NonNull final ProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.messageView = messageView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static BeaconMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which is null unless one
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeaconMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding the library builds for that layout, typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_beacon_main, root, attachToRoot, bindingComponent);
  }
}
