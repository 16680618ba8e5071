/*
 * Holds the two button TextViews, the background View and the info LinearLayout, all public and
 * final, for ViewInfoBinding to supply in its constructor's positional order. This class has no
 * view model field.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewInfoBindingBase extends ViewDataBinding {
    public final TextView btnLeft;
    public final TextView btnRight;
    public final View viewBg;
    public final LinearLayout viewInfo;

    protected ViewInfoBindingBase(Object _bindingComponent, View _root, int localFieldCount
        , TextView btnLeft
        , TextView btnRight
        , View viewBg
        , LinearLayout viewInfo
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.viewBg = viewBg;
        this.viewInfo = viewInfo;
    }
}
