/*
 * Shows one electronic ID-photo order and lets the user pay for it, re-order it once expired, or
 * save its photos to the gallery. initData loads the order, either by the order number in the
 * intent or from the cached electronic order list, and then resolves a size. A custom size is
 * built locally, and any other spec is loaded through the view model; initView fills the views
 * once both the order and the size are known. The pay button routes by VIP status and by its
 * current label to a zero-price VIP call, a storage-permission step before saving, or a checkout
 * dialog whose choice goes to payOrder or repayOrder. Payment results arrive as WeChat RxBus
 * events, as Alipay results posted to a Handler, or through view-model LiveData, and the app-wide
 * pendingState is reset to -1 once a result is handled.
 */
package com.solnero.fastidphoto.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.manager.ActivityLifecycleTracker;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.OrderDetailBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.AliPayResult;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.AliPayUtil;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.order.OrderInfoSingle;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.order.OrderManager;
import com.solnero.fastidphoto.ui.preview.CheckoutDialog;
import com.solnero.fastidphoto.ui.print.CartActivity;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.solnero.fastidphoto.utils.CameraHelper;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.GradientImageUtils;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.PermissionUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EPhotoDetailActivity extends BaseActivity2<OrderDetailBaseBinding, OrderPayViewModel> implements PayView, CheckoutDialog.CheckoutListener {

    /**
     * Size shown in the spec fields. It stays null until initPageData builds it or the idSize
     * observer delivers it, and initView draws nothing while it is null.
     */
    private IDSize mIDSize;
    /**
     * Last checkout choice, stored so onResume can restart the payment after a login detour.
     */
    private String mPayMethod;
    private float mPrice;
    /**
     * Current order; most click handlers and payment callbacks dereference it, so they assume
     * loading has already set it.
     */
    private OrderInfo.OrderlistBean orderlistBean;
    /**
     * Created while the activity is constructed, so the handler uses that thread's Looper, which
     * is where Alipay results are handled.
     */
    private AliPayHandler mAliHandler = new AliPayHandler();

    /**
     * Set in checkSavePhotoToAlbum just before the checkout dialog opens. It picks repayOrder or
     * payOrder in toPay, gates the re-order navigation, and stops savePhotoToAlbum from marking
     * the page as paid.
     */
    private boolean isOverdue = false;

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig().setTitle("电子照订单详情")
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setListener();
        changeMarkView(getViewDataBinding().ivEpDetailMark);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning with the auto-login flag set and another login in place, payment resumes
        // with the stored method and price; clearing the flag makes this run once per flag.
        if (UserManager.getInstance().isOtherLogin() && isAutoLogin) {
            toPay(mPayMethod, mPrice);
            isAutoLogin = false;
        }
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ephoto_detail;
    }

    /**
     * Comes from the "intent" extra. When it is empty, the order is read from the cache instead,
     * and it also decides whether the VIP discount row can show.
     */
    private String orderNo = "";
    /**
     * Toggles the storage explanation dialog. A call that finds 0 shows the dialog and sets 1, and
     * the next call resets it to 0 and returns, so alternate calls show the dialog;
     * checkSavePhotoToAlbum and onPaySuccess share it.
     */
    private int isPayok = 0;
    protected void initData() {
        // 初始化一下 size
        getViewModel().searchSizes();
        // Hands this activity to the view model, which implements PayView for the payment
        // callbacks below.
        getViewModel().setView(this);
        orderNo = getIntent().getStringExtra("intent");
        // The subscription is keyed on this activity and removed in onDestroy. Every event is
        // handled as a WeChatResult.
        RxBus.getDefault().subscribe(this, new RxBus.Callback(){
            @Override
            public void onEvent(Object response) {
                handleWeChatResult((WeChatResult) response);
            }

            private void handleWeChatResult(WeChatResult response) {
                // Only events of type 5 count, and only while requestWeChatPay has left
                // pendingState at requestCode4. Error codes other than -2, -1 and 0 fall through
                // without any action.
                if (H_App.getInstance().pendingState == Constants.requestCode4 && response.getType() == 5) {
                    Log.e("InanTag", "EPhotoDetailsActivity: getResponseFromWechat");
                    switch (response.getErrCode()){
                        case -2: // 用户点击了取消按钮
                            onPayCancel();
                            break;
                        case -1: // 支付失败
                            onPayFailed();
                            break;
                        case 0: // 微信支付成功
                            // A WeChat success is not trusted directly; the order state is checked
                            // using the view model's currentOrderNo.
                            getViewModel().checkOrderState(getViewModel().currentOrderNo);
                            break;
                    }
                }
            }
        });
        // Only -1 and 1 are acted on; any other value is ignored.
        getViewModel().payResultState.observe(this, i -> {
            switch (i) {
                case -1:
                    onPayFailed();
                    break;
                case 1:
                    onPaySuccess();
                    break;
            }
        });
        getViewModel().orderResult.observe(this, info -> {
            // After a successful re-order of an overdue order, tab 0 is selected, which is the
            // index the no-order-number branch of initData reads from the cached list.
            if (info != null && info.isSuccess() && isOverdue) {
                OrderManager.getInstance().setSelectedTab(0);
                ActivityNavigator.getInstance().start(getActivity(),EPhotoDetailActivity.class);
            }
        });
        getViewModel().saveResult.observe(this, aBoolean -> {
            if (aBoolean){
                ToastUtils.showToast(getString(R.string.string_save_to_album));
            } else {
                ToastUtils.showToast(getString(R.string.string_add_address_error6));
            }
        });
        // Each size delivered replaces mIDSize and redraws with the current order.
        getViewModel().idSize.observe(getActivity(), idSize -> {
            mIDSize = idSize;
            initView(orderlistBean);
        });

        try {
            if (!TextUtils.isEmpty(orderNo)){
                // Loading starts before the observer is attached; LiveData still hands the latest
                // value to a new observer.
                getViewModel().loadOrderDetail(orderNo);
                getViewModel().orderDetail.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        OrderInfoSingle orderInfo = (OrderInfoSingle) o;
                        // A successful reply stores the order and builds the page, while a null or
                        // failed reply leaves the screen.
                        if (orderInfo != null && orderInfo.isSuccess()) {
                            orderlistBean = orderInfo.getOrder();
                            initPageData(orderInfo.getOrder());
                            getViewModel().setLoading(false);
                        } else {
                            getViewModel().setLoading(false);
                            EPhotoDetailActivity.this.onBackPressed();
                        }
                    }
                });
            } else {
                // Without an order number, the order comes from the cached electronic order list
                // at the selected tab. The surrounding try catches failures here and in loading,
                // and leaves the page as a failed detail load does.
                orderlistBean = OrderManager.getInstance().getElectronicOrder().getOrderlist().get(OrderManager.getInstance().getSelectedTab());
                initPageData(orderlistBean);
            }
        } catch (Exception e) {
            // Any exception while loading, such as an empty cached list, closes the screen.
            e.printStackTrace();
            onBackPressed();
        }
    }

    protected void initPageData(OrderInfo.OrderlistBean order){
        // Cleared so a size from an earlier order is never drawn. A spec of "0" with a name other
        // than the custom one leaves it null, so initView draws nothing.
        mIDSize = null;
        Log.e("yl", order.toString());
        if (TextUtils.equals(order.getPhoto_spec(),"0")){
            if(TextUtils.equals(order.getPhotos().get(0).getPhoto_name(),"自定义尺寸")) {
                // Pixels are turned into millimetres at 11.811 px per mm, which is 300 dpi. For
                // example, 413*531 px gives 413/11.811 = 34.97, rounded to 35, and 531/11.811 =
                // 44.96, rounded to 45, so the text is "35*45 mm".
                String title = Math.round(order.getPhotos().get(0).getPhoto_width()/11.811f) + "*" + Math.round(order.getPhotos().get(0).getPhoto_height()/11.811f) + " mm";
                String pixel = order.getPhotos().get(0).getPhoto_width() + "*" + order.getPhotos().get(0).getPhoto_height() + " px";
                // Background colour labels offered for a custom size.
                ArrayList<String> colors = new ArrayList<>();
                colors.add("白");
                colors.add("蓝");
                colors.add("红");
                colors.add("蓝色渐变");
                colors.add("红色渐变");
                colors.add("灰色渐变");
                mIDSize = new IDSize(colors,"0","5",pixel,"", title, new ArrayList<>(),order.getPhotos().get(0).getPhoto_name(),"");
                initView(order);
            }
        } else {
            // Any other spec must parse as an int; the loaded size arrives through the idSize
            // observer, which calls initView.
            getViewModel().loadIdSize(Integer.parseInt(order.getPhoto_spec()));
        }
    }

    private void initView(OrderInfo.OrderlistBean order) {
        // Nothing is drawn until a size exists; initPageData or the idSize observer calls again
        // once one does.
        if (mIDSize == null){
            return;
        }
        getViewDataBinding().guigeTextview.setText(mIDSize.getTitle());
        getViewDataBinding().cychicunTextview.setText(mIDSize.getSize());
        getViewDataBinding().xschicunTextview.setText(mIDSize.getPixel());
        // Status 1 means unpaid, and every other value is drawn as paid. The blocks below run
        // afterwards and overwrite parts of this.
        if (order.getStatus() == 1) {
            getViewDataBinding().ddztTextview.setText("此订单待支付");
            getViewDataBinding().ddztTextview.setTextColor(getResources().getColor(R.color.color_FFFF0024));
            getViewDataBinding().statueImageview.setImageResource(R.drawable.icon_daifukuan);
            getViewDataBinding().payButton.setText("立即支付");
            getViewDataBinding().zfjeTextviewDescription.setTextColor(getResources().getColor(R.color.color_FFFF0024));
            getViewDataBinding().zfjeTextview.setTextColor(getResources().getColor(R.color.color_FFFF0024));
        } else {
            getViewDataBinding().ddztTextview.setText("此订单已付款");
            getViewDataBinding().ddztTextview.setTextColor(getResources().getColor(R.color.green_0DBF61));
            getViewDataBinding().statueImageview.setImageResource(R.drawable.icon_yifukuan);
            getViewDataBinding().payButton.setText("保存到手机");
            getViewDataBinding().zfjeTextviewDescription.setTextColor(getResources().getColor(R.color.white));
            getViewDataBinding().zfjeTextview.setTextColor(getResources().getColor(R.color.white));
        }
        // Runs after the status block, so overdue wins over both the unpaid and the paid look.
        if (order.getIs_overdue() == 1) {
            //过期
            getViewDataBinding().ddztTextview.setText("此订单已过期");
            getViewDataBinding().ddztTextview.setTextColor(getResources().getColor(R.color.color_ACACAC));
            getViewDataBinding().statueImageview.setImageResource(R.drawable.icon_yiguoqi);
            getViewDataBinding().payButton.setText("重新下单");
            getViewDataBinding().zfjeTextviewDescription.setTextColor(getResources().getColor(R.color.color_FFFF0024));
            getViewDataBinding().zfjeTextview.setTextColor(getResources().getColor(R.color.color_FFFF0024));

        }
        // VIP users always get the save label; checkSavePhotoToAlbum sends them to payZeroVip
        // before it reads the label.
        if(UserManager.getInstance().getUserInfo().isVipValid()){
            getViewDataBinding().payButton.setText("保存到手机");
        }
        String photoBk = "";
        // With more than one photo, each photo's colour label is joined with a full-width comma,
        // giving "A，B" for two photos. With one photo or none, the order-level background is used.
        if(order.getPhotos().size()>1) {
            for (int i = 0; i < order.getPhotos().size(); i++) {
                if (i == order.getPhotos().size() - 1) {
                    photoBk += GradientImageUtils.getColorLabel(order.getPhotos().get(i).getPhoto_bk());
                } else {
                    photoBk += GradientImageUtils.getColorLabel(order.getPhotos().get(i).getPhoto_bk()) + "，";
                }
            }
        } else {
            photoBk = GradientImageUtils.getColorLabel(order.getPhoto_bk());
        }
        getViewDataBinding().ddbhDescription.setText(photoBk);
        getViewDataBinding().ddbhTextview.setText(order.getOrderno());
        getViewDataBinding().gmsjTextview.setText(CommonUtils.formatTimestamp(order.getOrdertime() + "",""));
        // The amount is shown with two decimals after a ¥ sign.
        getViewDataBinding().zfjeTextview.setText(String.format("¥%s", NumberFormatUtils.formatTwoDecimals(order.getAmount())));
        Glide.with(getViewDataBinding().photoImageview).load(order.getPhoto_image()).into(getViewDataBinding().photoImageview);
        // The discount row shows only for a logged-in VIP user on a page opened by order number.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isVipValid() && !TextUtils.isEmpty(orderNo)) {
            getViewDataBinding().rlVipDiscount.setVisibility(View.VISIBLE);
        } else {
            getViewDataBinding().rlVipDiscount.setVisibility(View.GONE);
        }
    }

    protected void setListener(){
        getViewDataBinding().payButton.setOnClickListener(view -> {
            // One handler serves every button label; checkSavePhotoToAlbum branches on VIP status
            // and on the label text.
            checkSavePhotoToAlbum();
        });
        getViewDataBinding().ddbhTextview.setOnClickListener(view -> {
            CommonUtils.copyToClipboard(orderlistBean.getOrderno(), getActivity());
        });
        getViewDataBinding().onlineService.setOnClickListener(view -> {
            TrackingHelper.trackClick("", "冲印照订单详情页","","","在线客服");
            callService();
        });
        getViewDataBinding().btnContinuePrint.setOnClickListener(view -> {
            // Taps within one second of the previous one are ignored.
            if (!CommonUtils.isOneSecondElapsed()) {
                return;
            }
            // The cart item is built from the current edit session held in EditParams, not from
            // this order.
            EditParams instance = EditParams.getInstance();
            TrackingHelper.trackCashier("电子照订单中心_继续冲印_冲印照收银台", instance.getIdSize().getTitle());
            TrackingHelper.trackClick("", "冲印照订单详情页","","","继续冲印");
            H_App.getInstance().setInitDone(true);
            // The cart is emptied first so it holds exactly this one item.
            PrintCartHolder.getInstance().getCartItems().clear();
            CartPrintItem cartPrintItem = new CartPrintItem();
            cartPrintItem.setZZFW(instance.isClothesChanged());
            cartPrintItem.setIdSize(instance.getIdSize());
            cartPrintItem.setCurrentBgColor(instance.getBgColor());
            // Index of the chosen background within the size's colour list, or -1 if it is not
            // there.
            cartPrintItem.setCurrentBgColorIndext(instance.getIdSize().getBgcolor().indexOf(instance.getBgColor()));
            cartPrintItem.setPdCount(instance.getPbCount());
            cartPrintItem.setImages(instance.getNormalPaths());
            cartPrintItem.setComposeImages(instance.getNormalPbPaths());
            cartPrintItem.setDressingImages(instance.getDressedPaths());
            cartPrintItem.setDressingComposeImages(instance.getDressedPbPaths());
            PrintCartHolder.getInstance().getCartItems().add(cartPrintItem);
            // CartActivity gets 1 when the edit parameters changed and -1 otherwise.
            if (EditParams.getInstance().hasChanged()){
                ActivityNavigator.getInstance().startWithInt(getActivity(), CartActivity.class, 1);

            } else {
                ActivityNavigator.getInstance().startWithInt(getActivity(), CartActivity.class, -1);
            }
        });
    }

    public void change(){

    }

    @Override
    public void save() {

    }

    @Override
    public void saveAll() {

    }

    public void saveAlunm() {
        // Saving stops here when CameraHelper reports the camera unavailable.
        if (!(CameraHelper.isCameraAvailable())) {
            return;
        }
        TrackingHelper.trackClick("", "冲印照订单详情页","","","保存至相册");
        getViewModel().savePhotosFromOrder(orderlistBean);

    }

    private void checkSavePhotoToAlbum() {
        // VIP users skip the payment flow entirely and get the zero-price VIP call.
        if (UserManager.getInstance().getUserInfo().isVipValid()) {
            getViewModel().payZeroVip(orderlistBean.getOrderno());
            return;
        }
        // The branch depends on the label set by initView or savePhotoToAlbum, so changing those
        // strings changes this routing.
        if (getViewDataBinding().payButton.getText().toString().trim().equals("保存到手机")) {
            if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<PermissionExplainBean> beanList = new ArrayList<>();
                PermissionExplainBean storageExplain = new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain));
                beanList.add(storageExplain);
                if (isPayok==1){
                    isPayok = 0;
                    return;
                }
                isPayok = 1;
                new PermissionExplainDialog.Builder()
                        .setTitle(getString(R.string.camera_function))
                        .setItems(beanList)
                        .setListener(view -> {
                            EPhotoDetailPermissions.requestAlbumSave(this);
                        })
                        .show().show(getActivity().getSupportFragmentManager(), "dialog");
            } else {
                EPhotoDetailPermissions.requestAlbumSave(this);
            }
        } else {
            isOverdue = false;
            // Current time in seconds, adjusted by the server deviation. An order counts as
            // overdue when flagged, or once 20*60 = 1200 s have passed; for example, ordertime
            // 1000 and recentTime 2200 give 1200, which is overdue.
            long recentTime = (System.currentTimeMillis() / 1000) + TimeStampUtil.getDeviationTime();
            if (orderlistBean.getIs_overdue() == 1 || (recentTime - orderlistBean.getOrdertime() >= 20 * 60)) {
                isOverdue = true;
            }
            if (isOverdue) {
                TrackingHelper.trackCashier("", "订单详情_电子版订单_重新下单");
                TrackingHelper.trackOrder("单次", "订单详情_电子版订单_重新下单");
            } else {
                TrackingHelper.trackCashier("", "订单详情_电子版订单_立即支付");
                TrackingHelper.trackOrder("单次", "订单详情_电子版订单_立即支付");
            }
            // The checkout dialog calls back into onCheckout with the chosen method and price.
            pay();
        }
    }

    void savePhotoToAlbum() {

        // The save and the paid-state update run only after login completes.
        PermissionRequestHelper.requireLogin(getActivity(), new Function0() {
            @Override
            public Object invoke() {
                return onLoginComplete();
            }

            public Unit onLoginComplete() {

                getViewModel().savePhotosFromOrder(orderlistBean);
                getViewModel().setLoading(false);
                // Result codes used in this file are 1000 for success, 1001 for failure and 1002
                // for cancel, each sent with the order amount.
                getViewModel().trackPayResult(1000, orderlistBean.getAmount());
                // An overdue order was re-ordered, so this page's old order is not marked as paid.
                if (!isOverdue) {
                    getViewDataBinding().ddztTextview.setText("此订单已付款");
                    getViewDataBinding().ddztTextview.setTextColor(getResources().getColor(R.color.green_0DBF61));
                    getViewDataBinding().statueImageview.setImageResource(R.drawable.icon_yifukuan);
                    getViewDataBinding().ddbhTextview.setText(orderlistBean.getOrderno());
                    getViewDataBinding().gmsjTextview.setText(CommonUtils.formatTimestamp(orderlistBean.getOrdertime() + "", ""));
                    getViewDataBinding().payButton.setText("保存到手机");
                    getViewDataBinding().zfjeTextviewDescription.setTextColor(getResources().getColor(R.color.white));
                    getViewDataBinding().zfjeTextview.setTextColor(getResources().getColor(R.color.white));
                }
                ToastUtils.showToast("支付成功" );
                // Reset so later WeChat events no longer pass the pendingState check.
                H_App.getInstance().pendingState = -1;
                return null;
            }
        });

    }

    public void payWithNeverAsk(){
        // The first call only records the flag, which persists in SpUtils; each later call opens
        // the app's settings page.
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }


    @Override
    protected void onNavClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every other activity except MainActivity is finished before the normal back handling.
        ActivityLifecycleTracker.INSTANCE.finishOtherActivities(MainActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onCheckout(String payMethod, float price) {
        // Stored before the login check so onResume can call toPay with them later.
        mPayMethod = payMethod;
        mPrice = price;
        // When this returns true, payment stops here.
        if (isVivoAndNoLogin()) {
            return;
        }
        toPay(payMethod, price);
    }

    private void toPay(String payMethod, float price) {
        // An overdue order is paid through repayOrder, while a current one is paid through
        // payOrder on the same order number.
        if (isOverdue) {
            getViewModel().repayOrder(orderlistBean.getOrderno(), payMethod, price);
        } else {
            getViewModel().payOrder(orderlistBean.getOrderno(), payMethod, price);
        }
    }

    @Override
    public String getPageName() {
        return "电子照订单详情";
    }

    @Override
    public void requestAliPay(AppOrderResp orderResp) {
        getViewModel().setMaxSelectCount(101);
        // The Alipay request runs off the UI thread; its result map is posted with what = 0 to
        // mAliHandler, which handles it on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AliPayUtil aliPayUtil = new AliPayUtil();
                Map<String, String> map = aliPayUtil.requestAliPay(getActivity(), orderResp);
                Message message = new Message();
                message.what = 0;
                message.obj = map;
                mAliHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void requestWeChatPay(AppOrderResp orderResp) {
        // Lets the RxBus handler accept the coming WeChat result.
        H_App.getInstance().pendingState = Constants.requestCode4;
        getViewModel().setMaxSelectCount(100);
        if (WeChatPayUtil.isWeChatInstalledAndSupported(getActivity(), orderResp)) {
            WeChatPayUtil.requestWeChatPay(getActivity(), orderResp);
        } else {
            ToastUtils.showToast("微信未安装或支付版本不支持!");
        }
        // Loading is cleared right away, whether or not WeChat was launched.
        getViewModel().setLoading(false);
    }


    @Override
    public void pay() {
        // The tag includes the current time, so each dialog gets a distinct tag.
        CheckoutDialog.newInstance(orderlistBean.getAmount(),this)
                .show(getSupportFragmentManager(), "checkout" + System.currentTimeMillis());
    }

    private void onPaySuccess() {
        // Same alternating dialog logic as checkSavePhotoToAlbum, sharing isPayok, but it ends in
        // requestPhotoSave.
        if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<PermissionExplainBean> beanList = new ArrayList<>();
            PermissionExplainBean storageExplain = new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain));
            beanList.add(storageExplain);
            if (isPayok==1){
                isPayok = 0;
                return;
            }
            isPayok =1;
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(beanList)
                    .setListener(view -> {
                        EPhotoDetailPermissions.requestPhotoSave(this);
                    })
                    .show().show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            EPhotoDetailPermissions.requestPhotoSave(this);
        }
    }

    private void onPayFailed() {
        // Records the failure code, hides loading and resets pendingState so stale WeChat events
        // are ignored.
        getViewModel().trackPayResult(1001, orderlistBean.getAmount());
        getViewModel().setLoading(false);
        ToastUtils.showToast("支付失败");
        H_App.getInstance().pendingState = -1;
    }

    private void onPayCancel() {
        // Same cleanup as onPayFailed, but with the cancel code and message.
        getViewModel().trackPayResult(1002, orderlistBean.getAmount());
        getViewModel().setLoading(false);
        ToastUtils.showToast("取消支付");
        H_App.getInstance().pendingState = -1;
    }

    private class AliPayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，“6001”代表取消支付
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                getViewModel().checkOrderState(getViewModel().currentOrderNo);
            } else {
                // Any other status, including a missing one, counts as a failure.
                if (TextUtils.equals(resultStatus, "6001")) {
                    onPayCancel();
                } else {
                    onPayFailed();
                }
            }
        }

    }

    @Override
    public void setCanTouchable(boolean isTouchable) {
        if (getActivity() == null) {
            return;
        }
        if (isTouchable) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            // setFlags with the same mask changes only FLAG_NOT_TOUCHABLE.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to EPhotoDetailPermissions, which holds the album and photo save
        // requests.
        EPhotoDetailPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from delivering WeChat events to a destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}
