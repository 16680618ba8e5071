/*
 * Declares every view reference of an order-detail layout, plus the PrintOrderViewModel the layout
 * is bound to. OrderDetailBindingImpl maps each view from a slot of the array built by mapBindings
 * and passes it through this constructor, so the constructor's parameter order must match the
 * casts there argument by argument. The view fields are final and set once. viewModel is the only
 * mutable state; OrderDetailBindingImpl.setViewModel writes it and executeBindings reads it.
 * progressBar is the only view this binding drives from data; the other fields are plain
 * references for the screen's own code.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.ui.print.PrintOrderViewModel;

public abstract class OrderDetailBinding extends ViewDataBinding {
    public final TextView addressDetail;
    public final View blackView;
    public final View blackView2;
    public final View blackView3;
    public final TextView buyTime;
    public final TextView circleReceive;
    public final TextView circleSend;
    public final Button commitButton;
    public final View lineVer;
    public final LinearLayout linearlayoutContainer;
    public final TextView nameTel;
    public final TextView onlineService;
    public final TextView orderNo;
    public final LinearLayout orderNoLinearLayout;
    public final TextView packageNo;
    public final Button payButton;
    public final TextView payState;
    public final TextView payWay;
    /**
     * Filled from slot 1, which OrderDetailBindingImpl reaches by binding tag rather than by id;
     * executeBindings sets its visibility from the view model's loading flag.
     */
    public final ProgressBar progressBar;
    public final TextView priceTotal;
    public final LinearLayout receiveContain;
    /**
     * A RecyclerView is passed in, but nothing here sets an adapter or layout manager on it.
     */
    public final RecyclerView recyclerView;
    public final TextView searchPakage;
    public final TextView sendName;
    public final TextView sendState;
    public final ImageView statueImageView;
    public final LinearLayout wuliuLinearLayout;
    public final TextView zfjeTextView;
    /**
     * Null until setViewModel runs; while it is null, executeBindings treats loading as false and
     * hides progressBar.
     */
    protected PrintOrderViewModel viewModel;

    protected OrderDetailBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final TextView addressDetail, final View blackView, final View blackView2, final View blackView3
            , final TextView buyTime, final TextView circleReceive, final TextView circleSend, final Button commitButton
            , final View lineVer, final LinearLayout linearlayoutContainer, final TextView nameTel
            , final TextView onlineService, final TextView orderNo, final LinearLayout orderNoLinearLayout
            , final TextView packageNo, final Button payButton, final TextView payState, final TextView payWay
            , final ProgressBar progressBar, final TextView priceTotal, final LinearLayout receiveContain
            , final RecyclerView recyclerView, final TextView searchPakage, final TextView sendName
            , final TextView sendState, final ImageView statueImageView, final LinearLayout wuliuLinearLayout
            , final TextView zfjeTextView) {
        // _localFieldCount is the number of observables ViewDataBinding can track for this
        // binding; OrderDetailBindingImpl passes 1, for the view model's loading flag.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressDetail = addressDetail;
        this.blackView = blackView;
        this.blackView2 = blackView2;
        this.blackView3 = blackView3;
        this.buyTime = buyTime;
        this.circleReceive = circleReceive;
        this.circleSend = circleSend;
        this.commitButton = commitButton;
        this.lineVer = lineVer;
        this.linearlayoutContainer = linearlayoutContainer;
        this.nameTel = nameTel;
        this.onlineService = onlineService;
        this.orderNo = orderNo;
        this.orderNoLinearLayout = orderNoLinearLayout;
        this.packageNo = packageNo;
        this.payButton = payButton;
        this.payState = payState;
        this.payWay = payWay;
        this.progressBar = progressBar;
        this.priceTotal = priceTotal;
        this.receiveContain = receiveContain;
        this.recyclerView = recyclerView;
        this.searchPakage = searchPakage;
        this.sendName = sendName;
        this.sendState = sendState;
        this.statueImageView = statueImageView;
        this.wuliuLinearLayout = wuliuLinearLayout;
        this.zfjeTextView = zfjeTextView;
    }
}
