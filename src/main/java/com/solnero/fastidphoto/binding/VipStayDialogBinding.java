/*
 * Holds the nineteen views of the VIP stay dialog as public final fields. The class is abstract: a
 * concrete binding locates each view in the inflated layout and hands it to the protected
 * constructor. That constructor passes the binding component, root and local field count up to
 * ViewDataBinding, then stores each view once. Nothing here binds data or reacts to changes; that
 * is left to the subclass and the base class.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the VIP stay dialog: three price cards, the pay type and the pay button.
 */
public abstract class VipStayDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox agreementCheckbox;
    @NonNull
    public final com.solnero.fastidphoto.widget.PayRadioWrapper alipayWrapper;
    @NonNull
    public final android.widget.ImageView bgHycztc;
    @NonNull
    public final com.solnero.fastidphoto.widget.PriceCard monthPriceCard;
    @NonNull
    public final com.solnero.fastidphoto.widget.PriceCard yearPriceCard;
    @NonNull
    public final com.solnero.fastidphoto.widget.PriceCard quarterPriceCard;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.ImageView iconAlipay;
    @NonNull
    public final android.widget.ImageView iconWechatPay;
    @NonNull
    public final android.widget.Button payButton;
    @NonNull
    public final com.solnero.fastidphoto.widget.PayRadioGroup payTypeView;
    @NonNull
    public final android.widget.LinearLayout priceLayout;
    @NonNull
    public final android.widget.TextView privacyPolicyBtn;
    @NonNull
    public final android.widget.TextView text1;
    @NonNull
    public final android.widget.TextView text2;
    @NonNull
    public final android.widget.TextView userAgreementBtn;
    @NonNull
    public final android.view.View vipRightLine;
    @NonNull
    public final android.widget.TextView vipRights;
    @NonNull
    public final com.solnero.fastidphoto.widget.PayRadioWrapper wechatPayWrapper;

    protected VipStayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox agreementCheckbox
        , com.solnero.fastidphoto.widget.PayRadioWrapper alipayWrapper
        , android.widget.ImageView bgHycztc
        , com.solnero.fastidphoto.widget.PriceCard monthPriceCard
        , com.solnero.fastidphoto.widget.PriceCard yearPriceCard
        , com.solnero.fastidphoto.widget.PriceCard quarterPriceCard
        , android.widget.ImageView closeButton
        , android.widget.ImageView iconAlipay
        , android.widget.ImageView iconWechatPay
        , android.widget.Button payButton
        , com.solnero.fastidphoto.widget.PayRadioGroup payTypeView
        , android.widget.LinearLayout priceLayout
        , android.widget.TextView privacyPolicyBtn
        , android.widget.TextView text1
        , android.widget.TextView text2
        , android.widget.TextView userAgreementBtn
        , android.view.View vipRightLine
        , android.widget.TextView vipRights
        , com.solnero.fastidphoto.widget.PayRadioWrapper wechatPayWrapper
    ) {
        // Java requires the superclass call first; the assignments after it are the only writes to
        // these fields, since every field is final.
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementCheckbox = agreementCheckbox;
        this.alipayWrapper = alipayWrapper;
        this.bgHycztc = bgHycztc;
        this.monthPriceCard = monthPriceCard;
        this.yearPriceCard = yearPriceCard;
        this.quarterPriceCard = quarterPriceCard;
        this.closeButton = closeButton;
        this.iconAlipay = iconAlipay;
        this.iconWechatPay = iconWechatPay;
        this.payButton = payButton;
        this.payTypeView = payTypeView;
        this.priceLayout = priceLayout;
        this.privacyPolicyBtn = privacyPolicyBtn;
        this.text1 = text1;
        this.text2 = text2;
        this.userAgreementBtn = userAgreementBtn;
        this.vipRightLine = vipRightLine;
        this.vipRights = vipRights;
        this.wechatPayWrapper = wechatPayWrapper;
    }
}
