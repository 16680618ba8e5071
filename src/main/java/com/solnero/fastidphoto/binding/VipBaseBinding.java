/*
 * Stores the VIP payment page's views as public final fields, set once from the constructor so
 * callers read them directly. The subclass finds each view and passes it in. The holder only keeps
 * references and forwards the component, root and local field count to the base binding.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_vip_payment; the subclass finds them and passes them in.
 */
public abstract class VipBaseBinding extends ViewDataBinding {
    /**
     * Declared as plain View, so the layout may use any view class for it.
     */
    @NonNull
    public final android.view.View statusView;
    @NonNull
    public final android.widget.ImageView tvVipClose;
    @NonNull
    public final com.to.aboomy.banner.Banner banner;
    @NonNull
    public final com.to.aboomy.banner.IndicatorView indicatorView;
    @NonNull
    public final android.widget.RadioGroup rgPayWay;
    @NonNull
    public final android.widget.RadioButton rbWx;
    @NonNull
    public final android.widget.RadioButton rbZfb;
    @NonNull
    public final android.widget.TextView btnProbation;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Fields are assigned by parameter position. rbWx and rbZfb are both RadioButton, so swapping
     * those two arguments would compile and quietly exchange them.
     */
    protected VipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View statusView
        , android.widget.ImageView tvVipClose
        , com.to.aboomy.banner.Banner banner
        , com.to.aboomy.banner.IndicatorView indicatorView
        , android.widget.RadioGroup rgPayWay
        , android.widget.RadioButton rbWx
        , android.widget.RadioButton rbZfb
        , android.widget.TextView btnProbation
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
        this.tvVipClose = tvVipClose;
        this.banner = banner;
        this.indicatorView = indicatorView;
        this.rgPayWay = rgPayWay;
        this.rbWx = rbWx;
        this.rbZfb = rbZfb;
        this.btnProbation = btnProbation;
        this.progressBar = progressBar;
    }
}
