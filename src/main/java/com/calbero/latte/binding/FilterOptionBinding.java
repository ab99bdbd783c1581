/*
 * Abstract binding for a filter-option row. It passes the component, root and field count to the
 * base class and does not store the radio button or text view arguments.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class FilterOptionBinding extends BaseDataBinding {

  protected FilterOptionBinding(@NonNull final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, @NonNull final RadioButton searchFilterOptionBtn,
      @NonNull final TextView searchFilterText) {
    super(bindingComponent, root, localFieldCount);
  }
}
