/*
 * Holds final references to the views of one order row: a button, pairs of label and value text
 * views, the order number and status texts, and a divider view. It also keeps a protected
 * orderInfo field for the row's order data. A subclass constructor finds the views and passes them
 * in, and nothing in this class touches them after that.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one order row; the subclass binds the order number and status.
 */
public abstract class OrderInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btn;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvDateInfo;
    @NonNull
    public final android.widget.TextView tvGg;
    @NonNull
    public final android.widget.TextView tvGgInfo;
    @NonNull
    public final android.widget.TextView tvNo;
    @NonNull
    public final android.widget.TextView orderNoText;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvPriceInfo;
    @NonNull
    public final android.widget.TextView statusTextView;
    @NonNull
    public final android.view.View vLine;
    /**
     * This field is not assigned in this class, so it stays null until a subclass or code in this
     * package sets it.
     */
    protected com.solnero.fastidphoto.model.http.lp.bean.OrderListResp.OrderInfo orderInfo;

    protected OrderInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btn
        , android.widget.TextView tvDate
        , android.widget.TextView tvDateInfo
        , android.widget.TextView tvGg
        , android.widget.TextView tvGgInfo
        , android.widget.TextView tvNo
        , android.widget.TextView orderNoText
        , android.widget.TextView tvPrice
        , android.widget.TextView tvPriceInfo
        , android.widget.TextView statusTextView
        , android.view.View vLine
    ) {
        // Nine parameters are plain TextView, so swapped arguments compile but show data in the
        // wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.tvDate = tvDate;
        this.tvDateInfo = tvDateInfo;
        this.tvGg = tvGg;
        this.tvGgInfo = tvGgInfo;
        this.tvNo = tvNo;
        this.orderNoText = orderNoText;
        this.tvPrice = tvPrice;
        this.tvPriceInfo = tvPriceInfo;
        this.statusTextView = statusTextView;
        this.vLine = vLine;
    }
}
