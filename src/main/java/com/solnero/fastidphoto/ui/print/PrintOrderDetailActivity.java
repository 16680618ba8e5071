/*
 * Shows one print order's address, shipping progress, photos, price and payment state. From this
 * page the user can pay, reorder an expired order, confirm receipt, look up the parcel or preview
 * a printed photo. The order comes either from OrderManager's cached list or from the view model's
 * loadOrderDetail, and both paths fill the same views from orderlistBean. Payment runs in stages:
 * the pay button decides whether the order is overdue, pay() opens CheckoutDialog with a
 * VIP-adjusted amount, toPay asks the view model for a payment, and the Alipay or WeChat path then
 * runs. A client-side success is confirmed by checkOrderState and reported through payResultState,
 * and onPaySuccess, onPayFailed and onPayCancel each reset H_App's shared pendingState to -1.
 */
package com.solnero.fastidphoto.ui.print;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.binding.OrderDetailBinding;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.manager.ActivityLifecycleTracker;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.model.http.lp.bean.AliPayResult;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.AliPayUtil;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.print.PrintOrderItem;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.PayView;
import com.solnero.fastidphoto.ui.WebViewActivity;
import com.solnero.fastidphoto.ui.order.OrderManager;
import com.solnero.fastidphoto.ui.preview.CheckoutDialog;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is the PayView handed to the view model through setView and the CheckoutListener
 * passed to CheckoutDialog in pay(). Its fields hold the order on screen and the flags of the
 * current payment attempt, and they last only as long as this instance.
 */
public class PrintOrderDetailActivity extends BaseActivity2<OrderDetailBinding,PrintOrderViewModel> implements PayView, CheckoutDialog.CheckoutListener {
    private PrintOrderDetailAdapter orderDetailRecyclerViewAdapter;
    /**
     * The order on screen. It is set in initData from the cache, or in the loadOrderDetail
     * observer. Click handlers and pay callbacks all read it, so they expect it to be set already;
     * on the fetch path it stays null until the server answer arrives.
     */
    private OrderInfo.OrderlistBean orderlistBean;
    /**
     * True only from requestWeChatPay until a WeChat result event is accepted; requestAliPay also
     * clears it.
     */
    public boolean isWechatPay = false;
    public boolean alreadypay = false;
    /**
     * Recomputed by the pay button before each attempt. It makes toPay use reorderPay, is sent
     * with every reportPayResult, keeps onPaySuccess from marking this order paid, and lets the
     * orderResult observer relaunch the page.
     */
    private boolean isOverdue = false;
    /**
     * Set by pay() when the user's current VIP status differs from the order's VIP pricing, which
     * makes toPay use reorderPayAndCancel. Nothing in this class sets it back to false, so it
     * stays true for later attempts in the same activity.
     */
    private boolean copyorder = false;
    /**
     * The last method and price chosen in CheckoutDialog, kept so onResume can run toPay again
     * after a login interrupts onCheckout.
     */
    private String mPayMethod;
    private float mPrice;
    /**
     * Built with the no-argument Handler constructor while the activity is being constructed on
     * the main thread, so it uses the main Looper and handleMessage may touch views.
     */
    private AliPayHandler mAliHandler = new AliPayHandler();

    @Override
    public String getPageName() {
        return getString(R.string.string_orderdetail_title);
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        // The close icon in the toolbar leads to onNavClick, which takes the same path as the back
        // key.
        return new ToolBarConfig().setTitle(getString(R.string.string_orderdetail_title)).setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_orderdetail;
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected void onNavClick() {
        // Closing from the toolbar takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        ArrayList<Object> lists = new ArrayList<>();
        lists.addAll(new ArrayList<>());
        // super.onBackPressed is not called, so this activity is not finished the default way;
        // leaving the page is left to ActivityLifecycleTracker.finishOtherActivities with
        // MainActivity.
        ActivityLifecycleTracker.INSTANCE.finishOtherActivities(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers are registered before initData creates the adapter. This still works
        // because LiveData only delivers to an observer once the activity reaches STARTED, which
        // happens after onCreate returns.
        initObserve();
        initData();
        // Listeners come last because their handlers use the view model and the adapter that
        // initData sets up.
        setListener();
    }
    @Override
    public void onResume() {
        super.onResume();
        // When the base class's isAutoLogin flag is set and UserManager reports isOtherLogin, the
        // payment chosen in onCheckout resumes with the stored mPayMethod and mPrice. Clearing the
        // flag afterwards stops a later resume from paying a second time.
        if (UserManager.getInstance().isOtherLogin()&&isAutoLogin){
            toPay(mPayMethod, mPrice);
            isAutoLogin = false;
        }
    }
    private void initObserve() {
        // The sizes loaded by loadSizes in initData are passed to the adapter through addSizes.
        getViewModel().sizeList.observe(this, new Observer<List<IDSize>>() {
            @Override
            public void onChanged(List<IDSize> idSizes) {
                setPhotoList(idSizes);
            }
            private void setPhotoList(List<IDSize> photoList) {
                orderDetailRecyclerViewAdapter.addSizes(photoList);
            }
        });
        // The preview dialog opens only for a non-null, successful print-photo response; any other
        // response is ignored here.
        getViewModel().printPhotoData.observe(this, data -> {
            if (data != null && data.isSuccess() == true){
                showPbPhoto(data.getPhoto_image());
            }
        });
        // After a successful order response while isOverdue is true, the cache is set to loading
        // with tab 0. A relaunched copy of this page then reads entry 0 of the print order list,
        // because initData indexes that list with getSelectedTab. A response that is not overdue
        // causes no action here.
        getViewModel().orderResult.observe(this, data -> {
            if (data != null && data.isSuccess() == true){
                if (isOverdue == true){
                    OrderManager.getInstance().setLoadingOrders(true);
                    OrderManager.getInstance().setSelectedTab(0);
                    ActivityNavigator.getInstance().start(getActivity(),PrintOrderDetailActivity.class);
                }
            }
        });
    }
    protected void initData() {
        // Registers this activity as the view model's PayView before any loading or payment
        // request is started.
        getViewModel().setView(this);
        orderDetailRecyclerViewAdapter = new PrintOrderDetailAdapter(this);
        // Adapter events go straight to the view model, not through the activity.
        orderDetailRecyclerViewAdapter.setListener(getViewModel());
        orderDetailRecyclerViewAdapter.clear();
        getViewModel().loadSizes();
        getViewDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getViewDataBinding().recyclerView.setAdapter(orderDetailRecyclerViewAdapter);
        // WeChat payment results arrive here as WeChatResult events on the RxBus, not as an
        // activity result. The subscription is tied to this activity and removed in onDestroy.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult weChatResult) {
                onWeChatResult(weChatResult);
            }

            private void onWeChatResult(WeChatResult weChatResult) {
                // An event is accepted only while pendingState still equals requestCode5, which
                // requestWeChatPay sets, and the result type is 5. An event that comes after a
                // result was handled and pendingState was reset to -1 is dropped. An errCode other
                // than -1, -2 or 0 falls through with no action, and pendingState stays set.
                if (H_App.getInstance().pendingState == Constants.requestCode5 && weChatResult.getType() == 5){
                    isWechatPay = false;
                    switch (weChatResult.getErrCode()){
                        case -1: // 支付失败
                            onPayFailed();
                            break;
                        case -2: // 支付取消
                            onPayCancel();
                            break;
                        case 0: // 支付成功
                            // A client-side success is not final. The server is queried with
                            // currentOrderNo, and its answer arrives through payResultState.
                            getViewModel().checkOrderState(getViewModel().currentOrderNo);
                            break;
                    }
                }

            }
        });
        // payResultState carries the outcome of the server check started by checkOrderState. A
        // value of 1 runs the success path, and -1 runs the failure path. Any other value is
        // ignored.
        getViewModel().payResultState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer){
                    case 1:
                        onPaySuccess();
                        break;
                    case -1:
                        onPayFailed();
                        ((OrderDetailBinding)getViewDataBinding()).sendName.setText(getString(R.string.string_waitpay));
                        ((OrderDetailBinding)getViewDataBinding()).receiveContain.setVisibility(View.GONE);
                        ((OrderDetailBinding)getViewDataBinding()).lineVer.setVisibility(View.GONE);
                        ((OrderDetailBinding)getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_acacac_circular);
                        break;
                }

            }
        });
        // There are two sources for the order. When OrderManager is loading orders, the entry at
        // getSelectedTab() in the cached print order list is used at once; otherwise the order is
        // fetched and drawn in the observer below. Both branches set the same views in the same
        // order, so a change to one usually needs the same change in the other.
        if (OrderManager.getInstance().isLoadingOrders()){
            orderlistBean = OrderManager.getInstance().getPrintOrder().getOrderlist().get(OrderManager.getInstance().getSelectedTab());
            ((OrderDetailBinding)getViewDataBinding()).nameTel.setText(String.format("%s  %s",orderlistBean.getAddress().getContact_name(),orderlistBean.getAddress().getContact_mobile()));
            ((OrderDetailBinding)getViewDataBinding()).addressDetail.setText(String.format("%s%s",orderlistBean.getAddress().getAddress_city(),orderlistBean.getAddress().getAddress_detail()));
            // Status 1 is the unpaid state, as the labels set further down show. Unpaid orders
            // hide the receive step and its connecting line.
            if (orderlistBean.getStatus() == 1){
                ((OrderDetailBinding)getViewDataBinding()).receiveContain.setVisibility(View.GONE);
                ((OrderDetailBinding)getViewDataBinding()).lineVer.setVisibility(View.GONE);
            }else {
                ((OrderDetailBinding)getViewDataBinding()).receiveContain.setVisibility(View.VISIBLE);
                ((OrderDetailBinding)getViewDataBinding()).lineVer.setVisibility(View.VISIBLE);
                // Express status 0 or no express record is waiting to ship, 1 is shipped, and 2
                // is received. Only status 1 enables the confirm-receipt button.
                if (orderlistBean.getExpress() == null || orderlistBean.getExpress().getExpress_status() == 0){
                    //待发货
                    ((OrderDetailBinding)getViewDataBinding()).linearlayoutContainer.setVisibility(View.GONE);
                    ((OrderDetailBinding)getViewDataBinding()).sendName.setText(getString(R.string.string_waitsent));
                    ((OrderDetailBinding)getViewDataBinding()).searchPakage.setVisibility(View.GONE);
                    ((OrderDetailBinding)getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_acacac_circular);
                    ((OrderDetailBinding)getViewDataBinding()).circleSend.setBackgroundResource(R.drawable.color_acacac_circular);

                }else if (orderlistBean.getExpress().getExpress_status() == 1){
                    //已发货
                    ((OrderDetailBinding)getViewDataBinding()).linearlayoutContainer.setVisibility(View.VISIBLE);
                    ((OrderDetailBinding)getViewDataBinding()).sendName.setText(getString(R.string.string_sented));
                    ((OrderDetailBinding)getViewDataBinding()).packageNo.setText(orderlistBean.getExpress().getExpress_no());
                    ((OrderDetailBinding)getViewDataBinding()).searchPakage.setVisibility(View.VISIBLE);
                    ((OrderDetailBinding)getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_acacac_circular);
                    ((OrderDetailBinding)getViewDataBinding()).circleSend.setBackgroundResource(R.drawable.color_odbf61_circular);
                    ((OrderDetailBinding)getViewDataBinding()).commitButton.setEnabled(true);
                    ((OrderDetailBinding)getViewDataBinding()).commitButton.setBackgroundResource(R.drawable.bg_button_radius_16);
                }else if (orderlistBean.getExpress().getExpress_status() == 2){
                    ((OrderDetailBinding)getViewDataBinding()).linearlayoutContainer.setVisibility(View.VISIBLE);
                    ((OrderDetailBinding)getViewDataBinding()).sendName.setText(getString(R.string.string_sented));
                    ((OrderDetailBinding)getViewDataBinding()).packageNo.setText(orderlistBean.getExpress().getExpress_no());
                    ((OrderDetailBinding)getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_odbf61_circular);
                    ((OrderDetailBinding)getViewDataBinding()).circleSend.setBackgroundResource(R.drawable.color_odbf61_circular);
                    ((OrderDetailBinding)getViewDataBinding()).searchPakage.setVisibility(View.VISIBLE);
                    ((OrderDetailBinding)getViewDataBinding()).commitButton.setText(getString(R.string.string_received));
                    ((OrderDetailBinding)getViewDataBinding()).commitButton.setEnabled(false);
                    ((OrderDetailBinding)getViewDataBinding()).commitButton.setBackgroundResource(R.drawable.bg_button_radius_16_gray);
                }
            }
            // The total uses the user's VIP status at this moment, which can differ from the
            // status the order was placed with.
            updatePriceTotalTextView();
            // Any paymethod other than "alipay", null included, is shown as WeChat pay.
            if (TextUtils.equals(orderlistBean.getPaymethod(),"alipay")){
                ((OrderDetailBinding)getViewDataBinding()).payWay.setText("支付宝支付");
            }else {
                ((OrderDetailBinding)getViewDataBinding()).payWay.setText("微信支付");
            }
            ((OrderDetailBinding)getViewDataBinding()).orderNo.setText(orderlistBean.getOrderno());
            //时间戳秒数
            ((OrderDetailBinding)getViewDataBinding()).buyTime.setText(CommonUtils.formatTimestamp(orderlistBean.getOrdertime()+"",""));
            orderDetailRecyclerViewAdapter.clear();
            orderDetailRecyclerViewAdapter.getItems().addAll(orderlistBean.getPhotos());
            // notifyDataSetChanged is needed because the photos were added straight into the
            // adapter's backing list, not through an adapter method that would notify.
            orderDetailRecyclerViewAdapter.notifyDataSetChanged();
            // For a paid order the pay button is hidden; for an unpaid one it gets its pay-now
            // text.
            if (orderlistBean.getStatus() == 1){
                ((OrderDetailBinding)getViewDataBinding()).payState.setText("此订单待支付");
                ((OrderDetailBinding)getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.color_FFFF0024));
                ((OrderDetailBinding)getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_daifukuan);
                ((OrderDetailBinding)getViewDataBinding()).payButton.setText("立即支付");
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setTextColor(getResources().getColor(R.color.color_FFFF0024));
            }else {
                ((OrderDetailBinding)getViewDataBinding()).payState.setText("此订单已付款");
                ((OrderDetailBinding)getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.green_0DBF61));
                ((OrderDetailBinding)getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_yifukuan);
                ((OrderDetailBinding)getViewDataBinding()).payButton.setVisibility(View.GONE);
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setTextColor(getResources().getColor(R.color.white));
            }
            // This block runs after the status block, so its label, icon and button text replace
            // the ones set there. For an order that is both paid and overdue, the pay button stays
            // hidden, because only its text changes here, not its visibility.
            if (orderlistBean.getIs_overdue() == 1){
                ((OrderDetailBinding)getViewDataBinding()).payState.setText("此订单已过期");
                ((OrderDetailBinding)getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.color_ACACAC));
                ((OrderDetailBinding)getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_yiguoqi);
                ((OrderDetailBinding)getViewDataBinding()).payButton.setText("重新下单");
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setTextColor(getResources().getColor(R.color.color_FFFF0024));
            }
        }else {
            // On the fetch path, loadOrderDetail returns LiveData. Each emission replaces
            // orderlistBean and sets the same fields again, so a later emission redraws the page
            // with the newer order.
            getViewModel().loadOrderDetail().observe(this, new Observer<PrintOrderItem>() {
                @Override
                public void onChanged(PrintOrderItem printOrderItem) {
                    showOrderItem(printOrderItem);
                }

                private void showOrderItem(PrintOrderItem printOrderItem) {
                    // From this point the click handlers see the fetched order; until this first
                    // emission, orderlistBean is null on this path.
                    orderlistBean = printOrderItem.getOrder();
                    ((OrderDetailBinding) getViewDataBinding()).nameTel.setText(orderlistBean.getAddress().getContact_name() + "  " + orderlistBean.getAddress().getContact_mobile());
                    ((OrderDetailBinding) getViewDataBinding()).addressDetail.setText(orderlistBean.getAddress().getAddress_city() + orderlistBean.getAddress().getAddress_detail());
                    if (orderlistBean.getStatus() == 1) {
                        ((OrderDetailBinding) getViewDataBinding()).receiveContain.setVisibility(View.GONE);
                        ((OrderDetailBinding) getViewDataBinding()).lineVer.setVisibility(View.GONE);
                    } else {
                        ((OrderDetailBinding) getViewDataBinding()).receiveContain.setVisibility(View.VISIBLE);
                        ((OrderDetailBinding) getViewDataBinding()).lineVer.setVisibility(View.VISIBLE);
                        // Uses the same express-status mapping as the cached branch above.
                        if (orderlistBean.getExpress() == null || orderlistBean.getExpress().getExpress_status() == 0) {
                            //待发货
                            ((OrderDetailBinding) getViewDataBinding()).linearlayoutContainer.setVisibility(View.GONE);
                            ((OrderDetailBinding) getViewDataBinding()).sendName.setText(getString(R.string.string_waitsent));
                            ((OrderDetailBinding) getViewDataBinding()).searchPakage.setVisibility(View.GONE);
                            ((OrderDetailBinding) getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_acacac_circular);
                            ((OrderDetailBinding) getViewDataBinding()).circleSend.setBackgroundResource(R.drawable.color_acacac_circular);

                        } else if (orderlistBean.getExpress().getExpress_status() == 1) {
                            //已发货
                            ((OrderDetailBinding) getViewDataBinding()).linearlayoutContainer.setVisibility(View.VISIBLE);
                            ((OrderDetailBinding) getViewDataBinding()).sendName.setText(getString(R.string.string_sented));
                            ((OrderDetailBinding) getViewDataBinding()).packageNo.setText(orderlistBean.getExpress().getExpress_no());
                            ((OrderDetailBinding) getViewDataBinding()).searchPakage.setVisibility(View.VISIBLE);
                            ((OrderDetailBinding) getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_acacac_circular);
                            ((OrderDetailBinding) getViewDataBinding()).circleSend.setBackgroundResource(R.drawable.color_odbf61_circular);
                            ((OrderDetailBinding) getViewDataBinding()).commitButton.setEnabled(true);
                            ((OrderDetailBinding) getViewDataBinding()).commitButton.setBackgroundResource(R.drawable.bg_button_radius_16);
                        } else if (orderlistBean.getExpress().getExpress_status() == 2) {
                            ((OrderDetailBinding) getViewDataBinding()).linearlayoutContainer.setVisibility(View.VISIBLE);
                            ((OrderDetailBinding) getViewDataBinding()).sendName.setText(getString(R.string.string_sented));
                            ((OrderDetailBinding) getViewDataBinding()).packageNo.setText(orderlistBean.getExpress().getExpress_no());
                            ((OrderDetailBinding) getViewDataBinding()).circleReceive.setBackgroundResource(R.drawable.color_odbf61_circular);
                            ((OrderDetailBinding) getViewDataBinding()).circleSend.setBackgroundResource(R.drawable.color_odbf61_circular);
                            ((OrderDetailBinding) getViewDataBinding()).searchPakage.setVisibility(View.VISIBLE);
                            ((OrderDetailBinding) getViewDataBinding()).commitButton.setText(getString(R.string.string_received));
                            ((OrderDetailBinding) getViewDataBinding()).commitButton.setEnabled(false);
                            ((OrderDetailBinding) getViewDataBinding()).commitButton.setBackgroundResource(R.drawable.bg_button_radius_16_gray);
                        }
                    }
                    updatePriceTotalTextView();
                    if (TextUtils.equals(orderlistBean.getPaymethod(), "alipay")) {
                        ((OrderDetailBinding) getViewDataBinding()).payWay.setText("支付宝支付");
                    } else {
                        ((OrderDetailBinding) getViewDataBinding()).payWay.setText("微信支付");
                    }
                    ((OrderDetailBinding) getViewDataBinding()).orderNo.setText(orderlistBean.getOrderno());
                    //时间戳秒数
                    ((OrderDetailBinding) getViewDataBinding()).buyTime.setText(CommonUtils.formatTimestamp(orderlistBean.getOrdertime() + "", ""));
                    orderDetailRecyclerViewAdapter.clear();
                    orderDetailRecyclerViewAdapter.getItems().addAll(orderlistBean.getPhotos());
                    orderDetailRecyclerViewAdapter.notifyDataSetChanged();
                    if (orderlistBean.getStatus() == 1) {
                        ((OrderDetailBinding) getViewDataBinding()).payState.setText("此订单待支付");
                        ((OrderDetailBinding) getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.color_FFFF0024));
                        ((OrderDetailBinding) getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_daifukuan);
                        ((OrderDetailBinding) getViewDataBinding()).payButton.setText("立即支付");
                        ((OrderDetailBinding) getViewDataBinding()).priceTotal.setTextColor(getResources().getColor(R.color.color_FFFF0024));
                    } else {
                        ((OrderDetailBinding) getViewDataBinding()).payState.setText("此订单已付款");
                        ((OrderDetailBinding) getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.green_0DBF61));
                        ((OrderDetailBinding) getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_yifukuan);
                        ((OrderDetailBinding) getViewDataBinding()).payButton.setVisibility(View.GONE);
                        ((OrderDetailBinding) getViewDataBinding()).priceTotal.setTextColor(getResources().getColor(R.color.white));
                    }
                    // As in the cached branch, the overdue label and the reorder button text are
                    // applied last, after the paid or unpaid styling.
                    if (orderlistBean.getIs_overdue() == 1) {
                        ((OrderDetailBinding) getViewDataBinding()).payState.setText("此订单已过期");
                        ((OrderDetailBinding) getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.color_ACACAC));
                        ((OrderDetailBinding) getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_yiguoqi);
                        ((OrderDetailBinding) getViewDataBinding()).payButton.setText("重新下单");
                        ((OrderDetailBinding) getViewDataBinding()).priceTotal.setTextColor(getResources().getColor(R.color.color_FFFF0024));
                    }
                }
            });

        }



    }

    /**
     * Opens a centred, cancelable preview of a printed photo. The window size is set after
     * setContentView and before show: the width comes from the dp_303 dimension and the height
     * wraps its content.
     */
    private void showPbPhoto(String imgUrl){
        Log.e("yl",imgUrl);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pb_preview,null);
        Dialog dialog = new Dialog(this, R.style.PrintView);
        dialog.setContentView(view);
        Window window  = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        ImageView closeImageView = view.findViewById(R.id.close_imageview);
        ImageView pbImageView = view.findViewById(R.id.pb_imageview);
        changeMarkView(view.findViewById(R.id.ivDialogPbMark));
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the click is recorded with Sensors Data
                // auto-tracking. Every click handler in this class ends with the same tracking
                // call.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Glide.with(view) ties the load to that view's lifetime, and the image fills in
        // asynchronously, possibly after the dialog is shown.
        Glide.with(pbImageView).load(imgUrl).into(pbImageView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width =  getResources().getDimensionPixelSize(R.dimen.dp_303);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    protected void setListener() {
        getViewDataBinding().searchPakage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parcel lookup opens a fixed web page in WebViewActivity. The express number
                // is not passed along; the user can copy it by tapping packageNo.
                ActivityNavigator.getInstance().startWithParcelable(getActivity(),WebViewActivity.class,new WebConfig("物流查询","http://mobile.yundasys.com:2137/mobileweb/pages/index.html"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().packageNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from orderlistBean's express record, so this tap expects an
                // express record to exist.
                CommonUtils.copyToClipboard(orderlistBean.getExpress().getExpress_no(),getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOverdue = false;
                // Current time in epoch seconds, corrected by TimeStampUtil's deviation, so it can
                // be compared with ordertime, which is also in seconds.
                long time = System.currentTimeMillis()/1000 + TimeStampUtil.getDeviationTime();//获取当前时间戳（秒）
                // The order counts as overdue when the server flag is 1 or when 20 minutes (1200
                // s) have passed. Example: an ordertime of 1,000,000 and a corrected now of
                // 1,001,300 give 1300 ≥ 1200, so the later payment goes through reorderPay.
                if (orderlistBean.getIs_overdue() == 1 || (time - orderlistBean.getOrdertime()) >= (20 * 60)){
                    isOverdue = true;
                }
                if (isOverdue){
                    // The cashier tracking label tells a reorder apart from an ordinary pay-now
                    // tap.
                    TrackingHelper.trackCashier("","订单详情_冲印版订单_重新下单");
                }else {
                    TrackingHelper.trackCashier("","订单详情_冲印版订单_立即支付");
                }
                // pay() only opens the checkout dialog; a payment request starts once the dialog
                // calls onCheckout.
                pay();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmReceive returns LiveData observed with this activity as owner, so each
                // tap adds one more observer.
                getViewModel().confirmReceive(orderlistBean.getOrderno()).observe(PrintOrderDetailActivity.this, new Observer<BaseResp>() {
                    @Override
                    public void onChanged(BaseResp response) {
                        handleConfirmResp(response);
                    }

                    private void handleConfirmResp(BaseResp response) {
                        // Any non-null response is treated as confirmed, and the page switches to
                        // the received look. The in-memory express status is also set to 2, so
                        // later reads match. A null response shows the network error toast and
                        // changes nothing.
                        if (response != null) {
                            getViewDataBinding().linearlayoutContainer.setVisibility(View.VISIBLE);
                            getViewDataBinding().sendName.setText(getString(R.string.string_sented));
                            getViewDataBinding().packageNo.setText(orderlistBean.getExpress().getExpress_no());
                            getViewDataBinding().circleReceive.setBackgroundResource(R.drawable.color_odbf61_circular);
                            getViewDataBinding().circleSend.setBackgroundResource(R.drawable.color_odbf61_circular);
                            getViewDataBinding().searchPakage.setVisibility(View.VISIBLE);
                            getViewDataBinding().commitButton.setText(getString(R.string.string_received));
                            getViewDataBinding().commitButton.setEnabled(false);
                            getViewDataBinding().commitButton.setBackgroundResource(R.drawable.bg_button_radius_16_gray);
                            orderlistBean.getExpress().setExpress_status(2);
                        } else {
                            ToastUtils.showToast(getString(R.string.string_Internet_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().onlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callService();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setCanTouchable(boolean canTouchable) {
        // Setting FLAG_NOT_TOUCHABLE makes the whole window ignore touches until this is called
        // again with true, which clears the flag.
        if (canTouchable == true){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
    /**
     * 调起支付宝SDK 进行支付
     */
    @Override
    public void requestAliPay(AppOrderResp appOrderResp) {
        // The Alipay SDK call blocks, so it runs on a new thread. Its result map is posted to
        // mAliHandler so the outcome is handled on the main thread.
        isWechatPay = false;
        getViewModel().setMaxSelectCount(101);
        final Runnable aliPayRunnable = new Runnable() {

            @Override
            public void run() {
                // This worker thread waits here until the Alipay flow returns its result map.
                Map<String, String> result = new AliPayUtil().requestAliPay(getActivity(), appOrderResp);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                // handleMessage never checks what; it only reads obj as the result map.
                mAliHandler.sendMessage(msg);
            }
        };
        Thread aliPayThread = new Thread(aliPayRunnable);
        aliPayThread.start();
    }

    @Override
    public void requestWeChatPay(AppOrderResp appOrderResp) {
        // pendingState must be set before WeChat is called, or the RxBus callback in initData
        // drops the result event.
        H_App.getInstance().pendingState = Constants.requestCode5;
        isWechatPay = true;
        getViewModel().setMaxSelectCount(100);
        // When WeChat is missing or unsupported, only a toast is shown, and pendingState and
        // isWechatPay stay set until a later result or payment changes them.
        if (!WeChatPayUtil.isWeChatInstalledAndSupported(getActivity(), appOrderResp)) {
            ToastUtils.showToast("微信未安装或支付版本不支持!");
        }else {
            WeChatPayUtil.requestWeChatPay(getActivity(),appOrderResp);
        }
        // The loading state ends as soon as the request is handed to WeChat or refused; the
        // outcome arrives later as an RxBus event.
        getViewModel().setLoading2(false);
    }

    /**
     * 处理支付宝支付结果
     */
    private class AliPayHandler extends Handler {

        /**
         * The resultStatus string decides the path. "9000" starts the server check of
         * currentOrderNo, "6001" is handled as a cancel, and every other status, null included,
         * counts as a failure.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The unchecked cast holds because the Alipay Runnable is the only code in this class
            // that sends messages to this handler, and it always puts a Map<String, String> in
            // obj.
            @SuppressWarnings("unchecked")
            AliPayResult aliPayResult = new AliPayResult((Map<String,String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = aliPayResult.getResultStatus();
            if (TextUtils.equals(resultInfo, "9000")) {
                getViewModel().checkOrderState(getViewModel().currentOrderNo);
            } else if (TextUtils.equals(resultInfo, "6001")){
                onPayCancel();
            } else {
                onPayFailed();
            }

        }

    }
    @Override
    public void pay() {
        try {
            // The amount starts from the order and moves by 5 when the user's VIP status no longer
            // matches the order's. Example: a VIP-priced order of 14.9 for a user whose VIP has
            // lapsed becomes 19.9. A non-VIP order of 19.9 for a current VIP becomes 14.9. Either
            // change sets copyorder.
            float amount = orderlistBean.getAmount();
            if (orderlistBean.isOrder_vip()) {
                if (!UserManager.getInstance().getUserInfo().isVipValid()) {
                    amount += 5;
                    copyorder = true;
                }
            } else {
                if (UserManager.getInstance().getUserInfo().isVipValid()) {
                    amount -= 5;
                    copyorder = true;
                }
            }
            // A timestamp in the tag gives each dialog its own fragment tag.
            CheckoutDialog.newInstance(amount,this)
                    .show(getSupportFragmentManager(), "checkout" + System.currentTimeMillis());
        }catch (Exception e){

        }

    }
    private void onPaySuccess(){
        // Each outcome is reported with its own code (1000 success, 1001 failure, 1002 cancel),
        // together with orderlistBean's stored amount and the overdue flag.
        getViewModel().setLoading2(false);
        getViewModel().reportPayResult(1000,orderlistBean.getAmount(),isOverdue);
        ToastUtils.showToast("支付成功");
        // After an overdue reorder, this order's view is left unchanged. Only an ordinary payment
        // sets status 2 and switches the page to the paid, waiting-to-ship look.
        if (!isOverdue){
            orderlistBean.setStatus(2);
            ((OrderDetailBinding)getViewDataBinding()).payState.setText("此订单已付款");
            ((OrderDetailBinding)getViewDataBinding()).payState.setTextColor(getResources().getColor(R.color.green_0DBF61));
            ((OrderDetailBinding)getViewDataBinding()).statueImageView.setImageResource(R.drawable.icon_yifukuan);
            ((OrderDetailBinding)getViewDataBinding()).sendName.setText(getString(R.string.string_waitsent));
            ((OrderDetailBinding)getViewDataBinding()).payButton.setVisibility(View.GONE);
            ((OrderDetailBinding)getViewDataBinding()).receiveContain.setVisibility(View.VISIBLE);
            ((OrderDetailBinding)getViewDataBinding()).lineVer.setVisibility(View.VISIBLE);
            ((OrderDetailBinding)getViewDataBinding()).linearlayoutContainer.setVisibility(View.GONE);
            ((OrderDetailBinding)getViewDataBinding()).searchPakage.setVisibility(View.GONE);
        }
        // Resetting pendingState to -1 makes the RxBus filter in initData reject any later WeChat
        // events for this attempt.
        H_App.getInstance().pendingState = -1;
    }
    private void onPayFailed(){
        getViewModel().reportPayResult(1001,orderlistBean.getAmount(),isOverdue);
        getViewModel().setLoading2(false);
        ToastUtils.showToast("支付失败");
        // Failure and cancel reset pendingState the same way success does, so only one result per
        // attempt is acted on.
        H_App.getInstance().pendingState = -1;
    }
    private void onPayCancel(){
        getViewModel().reportPayResult(1002,orderlistBean.getAmount(),isOverdue);
        getViewModel().setLoading2(false);
        ToastUtils.showToast("取消支付");
        H_App.getInstance().pendingState = -1;
    }

    @Override
    public void onCheckout(String payMethod, float price) {
        this.mPayMethod = payMethod;
        this.mPrice = price;
        // The method and price are stored before the login check, so onResume can continue this
        // payment once the login finishes.
        if (isVivoAndNoLogin()) {//true：vivo版且未登录
            return;
        }
        toPay(payMethod, price);
    }
    private void toPay(String payMethod, float price) {
        // Overdue takes priority over copyorder. An expired order is always reordered, and only an
        // order that is still current chooses between reorderPayAndCancel and payOrder.
        if (isOverdue == true){
            TrackingHelper.trackOrder("单次","订单详情_冲印版订单_重新下单");
            getViewModel().reorderPay(orderlistBean.getOrderno(),payMethod, price);
        }else {
            TrackingHelper.trackOrder("单次","订单详情_冲印版订单_立即支付");
            if (copyorder) {
                getViewModel().reorderPayAndCancel(orderlistBean.getOrderno(),payMethod, price);
            } else {
                getViewModel().payOrder(orderlistBean.getOrderno(),payMethod, price);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the subscribe in initData and removes the callback that refers to this activity.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Follows the same ±5 rule as pay(), so the total shown matches what checkout will charge. For
     * a VIP order with a valid VIP, the order's original price and amount are shown. For a VIP
     * order after VIP has lapsed, amount + 5 is shown as plain ¥ text. For a non-VIP order with a
     * current VIP, the original price and amount − 5 are shown. Otherwise the plain amount is
     * shown.
     */
    private void updatePriceTotalTextView() {
        //vip状态改变，以当前的vip状态重置原价 显示样式
        if (orderlistBean.isOrder_vip()) {
            if (UserManager.getInstance().getUserInfo().isVipValid()) {
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setText(Html.fromHtml(getString(R.string.string_totalprice_vip, orderlistBean.getAmountOrigin(), orderlistBean.getAmount())));
            } else {
                float newPrice = orderlistBean.getAmount() + 5;
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setText(String.format("¥%s", NumberFormatUtils.formatTwoDecimals(newPrice)));
            }
        } else {
            if (UserManager.getInstance().getUserInfo().isVipValid()) {
                // Example: a non-VIP order of 19.9 viewed by a current VIP shows the original
                // price beside 14.9, the same figure pay() would pass to CheckoutDialog.
                float newPrice = orderlistBean.getAmount() - 5;
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setText(Html.fromHtml(getString(R.string.string_totalprice_vip, orderlistBean.getAmountOrigin(), newPrice)));
            } else  {
                ((OrderDetailBinding)getViewDataBinding()).priceTotal.setText(String.format("¥%s", NumberFormatUtils.formatTwoDecimals(orderlistBean.getAmount())));
            }
        }
    }

    public void change() {

    }

    @Override
    public void saveAll() {

    }

    @Override
    public void save() {

    }
}
