/*
 * Abstract binding base that only forwards its constructor arguments to BaseDataBinding, adding no
 * views.
 */
package com.calbero.latte.binding;

import android.view.View;


public abstract class ContainerBinding extends BaseDataBinding {


    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
