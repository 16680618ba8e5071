/*
 * Holds the icon item's animation view, root layout and name text, all public and final, for
 * LottieIconBinding to fill at construction. Because rootLayout lives here, callers reach the root
 * through the same field the subclass uses.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieIconBindingBase extends ViewDataBinding {
    public final LottieAnimationView ivIco;
    public final LinearLayout rootLayout;
    public final TextView tvName;

    protected LottieIconBindingBase(Object _bindingComponent, View _root, int localFieldCount
        , LottieAnimationView ivIco
        , LinearLayout rootLayout
        , TextView tvName
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.ivIco = ivIco;
        this.rootLayout = rootLayout;
        this.tvName = tvName;
    }
}
