/*
 * Abstract binding for the share bottom sheet layout, exposing its GridRecyclerView as a public
 * final field. The static inflate methods never pass a parent, so the returned root is detached
 * and the caller has to attach it.
 */
package com.calbero.latte.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.R;
import com.calbero.latte.common.views.recyclerview.GridRecyclerView;

public abstract class ShareSheetBinding extends BaseDataBinding {

    public final GridRecyclerView shareViewGrid;


    protected ShareSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GridRecyclerView shareViewGrid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareViewGrid = shareViewGrid;
    }
    public static ShareSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareSheetBinding inflate(LayoutInflater inflater, Object
        component) {
        // With a null parent and attachToRoot false, the layout params of the XML root are not
        // applied until the view is added to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.common_bottomsheet_share, null, false,
            component);
    }
}
