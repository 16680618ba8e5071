/*
 * Holds the one view reference and the click-listener slot that ContainerClickBindingImpl fills
 * in. The subclass passes the mapped LinearLayout up through the constructor and stores the
 * listener later.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerClickBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    /**
     * Null until ContainerClickBindingImpl.setClickListener runs, whether it is called directly or
     * through setVariable with id 2.
     */
    protected View.OnClickListener clickListener;

    protected ContainerClickBinding(final Object _bindingComponent, final View _root
            , final int _localFieldCount, final LinearLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
    }
}
