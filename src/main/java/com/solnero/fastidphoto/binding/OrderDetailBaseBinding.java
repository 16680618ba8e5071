/*
 * Declares an abstract binding with final references to twenty views of one layout and a nullable
 * OrderPayViewModel that a subclass sets and reads. The views are thirteen text views, three image
 * views, two plain views, a RelativeLayout and a progress bar. The subclass hands every view in
 * once through the constructor, and screen code then reaches them as fields.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.ui.OrderPayViewModel;

public abstract class OrderDetailBaseBinding extends ViewDataBinding {


    // variables
    @Nullable
    protected OrderPayViewModel viewModel;

    public final android.widget.TextView bgColor;
    public final android.view.View blackView;
    public final android.view.View blackView2;
    public final android.widget.TextView btnContinuePrint;
    public final android.widget.TextView cychicunTextview;
    public final android.widget.TextView ddbhDescription;
    public final android.widget.TextView ddbhTextview;
    public final android.widget.TextView ddztTextview;
    public final android.widget.TextView gmsjTextview;
    public final android.widget.TextView guigeTextview;
    public final android.widget.ImageView ivEpDetailMark;
    public final android.widget.TextView onlineService;
    public final android.widget.TextView payButton;
    public final android.widget.ImageView photoImageview;
    /**
     * This is the one view whose visibility the subclass binds to the view model's loading flag.
     */
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout rlVipDiscount;
    public final android.widget.ImageView statueImageview;
    public final android.widget.TextView xschicunTextview;
    public final android.widget.TextView zfjeTextview;
    public final android.widget.TextView zfjeTextviewDescription;

    /**
     * Thirteen parameters are TextViews and two are plain Views, so the compiler cannot catch a
     * subclass passing them in the wrong order. Each parameter lands in the field of the same
     * name.
     */
    protected OrderDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView bgColor
            , android.view.View blackView
            , android.view.View blackView2
            , android.widget.TextView btnContinuePrint
            , android.widget.TextView cychicunTextview
            , android.widget.TextView ddbhDescription
            , android.widget.TextView ddbhTextview
            , android.widget.TextView ddztTextview
            , android.widget.TextView gmsjTextview
            , android.widget.TextView guigeTextview
            , android.widget.ImageView ivEpDetailMark
            , android.widget.TextView onlineService
            , android.widget.TextView payButton
            , android.widget.ImageView photoImageview
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout rlVipDiscount
            , android.widget.ImageView statueImageview
            , android.widget.TextView xschicunTextview
            , android.widget.TextView zfjeTextview
            , android.widget.TextView zfjeTextviewDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgColor = bgColor;
        this.blackView = blackView;
        this.blackView2 = blackView2;
        this.btnContinuePrint = btnContinuePrint;
        this.cychicunTextview = cychicunTextview;
        this.ddbhDescription = ddbhDescription;
        this.ddbhTextview = ddbhTextview;
        this.ddztTextview = ddztTextview;
        this.gmsjTextview = gmsjTextview;
        this.guigeTextview = guigeTextview;
        this.ivEpDetailMark = ivEpDetailMark;
        this.onlineService = onlineService;
        this.payButton = payButton;
        this.photoImageview = photoImageview;
        this.progressBar = progressBar;
        this.rlVipDiscount = rlVipDiscount;
        this.statueImageview = statueImageview;
        this.xschicunTextview = xschicunTextview;
        this.zfjeTextview = zfjeTextview;
        this.zfjeTextviewDescription = zfjeTextviewDescription;
    }

}
