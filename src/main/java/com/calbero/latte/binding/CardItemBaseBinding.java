package com.calbero.latte.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.calbero.latte.features.clickhandler.ClickTarget;

/**
 * Base for card layouts bound to a ClickTarget. No setter is declared; the subclass reads item and
 * builds the button's listener from it.
 */
public abstract class CardItemBaseBinding extends BaseDataBinding {
  // views

  @NonNull public final AppCompatButton actionButton;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  // variables
  protected ClickTarget item;

  protected CardItemBaseBinding(Object bindingComponent, View root, int localFieldCount
    , AppCompatButton actionButton
    , TextView titleText
    , TextView subtitleText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
