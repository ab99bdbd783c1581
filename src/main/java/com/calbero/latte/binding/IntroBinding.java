/*
 * Binds an IntroSlide to an intro layout with a public image view. The slide sits in the protected
 * mItem field, and subclasses assign it through setItem. The static inflate pair creates the
 * binding from fragment_intro_layout, and the three-argument form forwards with the default
 * component.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;
import com.calbero.latte.features.intro.IntroSlide;

public abstract class IntroBinding extends BaseDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Holds the last slide passed to setItem and may be null. The subclass reads it when it applies
   * values to the views.
   */
  protected IntroSlide mItem;

  protected IntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  /**
   * Implementations store the slide and schedule a rebind, so the views update on the next pass,
   * not during this call.
   */
  public abstract void setItem(@Nullable IntroSlide item);

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_intro_layout through inflateInternal, returning the subclass registered for
   * that layout as this type.
   */
  @NonNull
  @Deprecated
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inferred cast holds only while fragment_intro_layout is bound to a subclass of this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_intro_layout, root, attachToRoot, component);
  }
}
