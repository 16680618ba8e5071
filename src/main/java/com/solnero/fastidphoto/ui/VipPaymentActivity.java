/*
 * Shows the annual VIP price, lets the user pick WeChat or Alipay, and carries a payment through
 * to an end. Tapping the buy button asks the view model for a payment sign for the selected
 * channel. Results come back through LiveData observers, the PayView callbacks requestAliPay and
 * requestWeChatPay, a WeChat event on RxBus, a PayManager listener and an Alipay Handler.
 * mOrderNo, mMethod and mVipPrice are shared by these paths and feed the payment tracking. The
 * first back press or close tap opens a discount dialog that can lower mVipPrice for later orders.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import com.blankj.rxbus.RxBus;
import com.bravotra.loginandpay.listener.PayResultListener;
import com.bravotra.loginandpay.core.PayManager;
import com.bravotra.loginandpay.model.AppChannel;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.VipBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.AliPayResult;
import com.solnero.fastidphoto.model.http.lp.bean.AlipaySignResp;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.VipPriceResp;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.AliPayUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.ui.dialog.DetainmentDialog;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdPaidPlatform;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 付费界面
 */
public class VipPaymentActivity extends BaseActivity<VipBaseBinding, VipPaymentViewModel> implements PayView {

    /**
     * SpUtils key whose stored value is passed to the cashier and order tracking calls.
     */
    public static final String TRACK_KEY = "track_key";
    /**
     * Order number of the payment in progress, used by the order checks and by trackTo. It is null
     * until alipaySign, requestAliPay, requestWeChatPay or the PayManager success callback sets
     * it.
     */
    private String mOrderNo;
    /**
     * Price in yuan sent with each sign request and tracked. It stays 88 until vipPriceLiveData
     * delivers the server price, and a discount pick can lower it.
     */
    private int mVipPrice = 88;
    /**
     * Undiscounted price that the dialog's discount is subtracted from; the price observer resets
     * it together with mVipPrice.
     */
    private int mFullPrice = 88;
    /**
     * Channel reported in tracking; every payment path overwrites it before paying.
     */
    private HdPaidPlatform mMethod = HdPaidPlatform.WeChatPay;
    /**
     * Set only when the WeChat option is bought. A WeChat event with error code -1 or -2 ends the
     * page only while its flag is set, and then clears it, so a repeat of the same event is
     * ignored.
     */
    private Boolean is_backFail = false;
    private Boolean is_backCancel = false;
    /**
     * True until the first back press or close tap, which open the discount dialog instead of
     * leaving.
     */
    private boolean firstBack = true;
    @Override
    protected void onResume() {
        super.onResume();
        // After a login through another channel with isAutoLogin set, the buy button is clicked in
        // code so the purchase resumes. The flag is then cleared so a later resume does not click
        // again.
        if (UserManager.getInstance().isOtherLogin()){
            //其他渠道登录后返回
            if (isAutoLogin){
                getViewDataBinding().btnProbation.performClick();
                isAutoLogin = false;
            }
        }

    }

    /**
     * The field is built with the no-argument Handler constructor, which binds it to the looper of
     * the thread constructing the activity, the main thread. That lets the payment thread started
     * in requestAliPay hand its result back to UI code.
     */
    private class AliPayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the map that AliPayUtil.requestAliPay returned on the payment thread.
            AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = result.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                // A reported success only starts the server-side order check and the VIP refresh.
                // The page closes when payResultState later emits 1.
                getViewModel().checkOrderState(mOrderNo);
                getViewModel().checkMemberVip(mOrderNo);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Log.e("Amity", "AliHandler = onPayCancel");
                onPayCancel();
            } else {
                onPayFailed();
            }
        }
    }

    private final AliPayHandler mAliHandler = new AliPayHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the cashier view with the value stored under TRACK_KEY.
        TrackingHelper.trackCashier("",SpUtils.getString(TRACK_KEY));
        initObserve();
        initData();
        initStatusView();
        initBanner();
        initListener();
        initRadio();
    }

    private void initData() {
        getViewModel().setView(this);
        // Paints the default 88 before the server price arrives; the vipPriceLiveData observer
        // repaints both labels later.
        setPriceView(mVipPrice);
        getViewModel().loadVipPrice(this);
    }

    private void initObserve() {

        getViewModel().payResultState.observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // -1 fails the payment, and 1 tracks success and closes the page. Any other value
                // is ignored by the switch.
                handlePayResult((Integer) o);
            }

            public void handlePayResult(Integer integer) {
                switch (integer) {
                    case -1:
                        //支付失败
                        Log.e("Amity","PayErrorCode");
                        onPayFailed();
                        break;
                    case 1:
                        //支付成功
                        trackTo(true);
                        finish();
                        break;
                }
            }
        });

        getViewModel().alipaySignLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleAlipaySign((AlipaySignResp) o);
            }

            public void handleAlipaySign(AlipaySignResp resp) {
                if (checkPackage()) {
                    mMethod = HdPaidPlatform.Alipay;
                    mOrderNo = resp.getOrderno();
                    String data = resp.getPaygateway();
                    String orderStr = data.substring(data.indexOf("?") + 1);
                    String url = null;
                    try {
                        // The query string is URL-encoded as UTF-8 and passed as sign_params in
                        // the app scheme, which is then opened with ACTION_VIEW and request code
                        // 100.
                        url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + URLEncoder.encode(orderStr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
                    alipayIntent.setData(Uri.parse(url));
                    startActivityForResult(alipayIntent, 100);
                } else {
                    ToastUtils.showToast(getString(R.string.zfb_uninstalled));
                }
            }
        });



        getViewModel().loadingLiveData.observe(this, new Observer<Object>() {

            @Override
            public void onChanged(Object o) {
                handleLoading((Boolean) o);
            }

            public void handleLoading(Boolean b) {
                // Touch is disabled and the progress bar shown while loading. onKeyDown reads the
                // progress bar's visibility to ignore Back during that time.
                setCanTouchable(!b);
                getViewDataBinding().progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        getViewModel().vipPriceLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleVipPrice((VipPriceResp) o);
            }

            public void handleVipPrice(VipPriceResp resp) {
                // Both prices are replaced by the server value, so a discount picked before this
                // response arrives is overwritten.
                mVipPrice = resp.getVip_price();
                mFullPrice = mVipPrice;
                setPriceView(mVipPrice);
            }
        });

        // Receives WeChat payment results posted on RxBus; onDestroy unregisters the subscription.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult o) {
                handleWeChatResult(o);
            }

            public void handleWeChatResult(WeChatResult result) {
                // Only events of type 5 are handled. Error code 0 starts the order and VIP checks,
                // -2 cancels and -1 fails (each only while its flag is armed), and other codes do
                // nothing.
                if (result.getType() == 5) {
                    switch (result.getErrCode()) {
                        case 0:
                            getViewModel().checkOrderState(mOrderNo);
                            getViewModel().checkMemberVip(mOrderNo);
                            break;
                        case -2:
                            if (is_backCancel) {
                                //用户主动取消支付
                                Log.e("Amity","支付失败-ERR_USER_CANCEL");
                                onPayCancel();
                                is_backCancel = false;
                            }
                            break;
                        case -1:
                            if (is_backFail) {
                                //支付失败
                                Log.e("Amity","支付失败-ERR_COMM");
                                onPayFailed();
                                is_backFail = false;
                            }
                            break;
                    }
                }
            }
        });
    }

    private void setPriceView(int price) {
        // The formatted price text goes to both radio labels, with its first two characters drawn
        // 1.5 times larger.
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.pay_price), price));

        RelativeSizeSpan span1 = new RelativeSizeSpan(1.5f);
        spannableString.setSpan(span1, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        getViewDataBinding().rbWx.setText(spannableString);
        getViewDataBinding().rbZfb.setText(spannableString);
    }

    /**
     * Failure and cancel differ only in the log and the toast. Both track an unsuccessful payment,
     * clear loading through setLoading2 and close the page.
     */
    private void onPayFailed() {
        Log.e("Amity","--支付失败-");
        trackTo(false);
        getViewModel().setLoading2(false);
        ToastUtils.showToast(getString(R.string.string_pay_failure));
        finish();
    }

    private void onPayCancel() {
        trackTo(false);
        getViewModel().setLoading2(false);
        ToastUtils.showToast(getString(R.string.string_pay_cancel));
        finish();
    }

    /**
     * Tracks the current mOrderNo, mMethod and mVipPrice, so after a discount pick the lowered
     * price is the one reported.
     */
    private void trackTo(boolean isSuccess) {
        TrackingHelper.trackPayment(mOrderNo, mMethod, HdCurrency.CNY, "包年",
                NumberFormatUtils.roundToFloat(mVipPrice), "9999", isSuccess, new HdContextProperties());
    }

    private void initBanner() {
        // The list sets the page count. createView chooses the image by position, so position 5
        // and any higher position get banner 06. Pages turn every 3000 ms.
        List<Integer> pictures= Arrays.asList(R.mipmap.vip_banner_01, R.mipmap.vip_banner_02, R.mipmap.vip_banner_03,
                R.mipmap.vip_banner_04,R.mipmap.vip_banner_05,R.mipmap.vip_banner_06);
        getViewDataBinding().banner.setHolderCreator(new com.to.aboomy.banner.HolderCreator() {
            @Override
            public View createView(Context context, int position, Object item) {
                View view = View.inflate(context, R.layout.vip_pay_banner, null);
                ImageView imageview = view.findViewById(R.id.imageview);
                if (position == 0) {
                    imageview.setImageResource(R.mipmap.vip_banner_01);
                } else if (position == 1) {
                    imageview.setImageResource(R.mipmap.vip_banner_02);
                } else if (position == 2) {
                    imageview.setImageResource(R.mipmap.vip_banner_03);
                }else if (position == 3) {
                    imageview.setImageResource(R.mipmap.vip_banner_04);
                }else if (position == 4) {
                    imageview.setImageResource(R.mipmap.vip_banner_05);
                }else{
                    imageview.setImageResource(R.mipmap.vip_banner_06);
                }

                return view;
            }
        }).setIndicator(getViewDataBinding().indicatorView.setIndicatorStyle(0).setIndicatorRatio(1.0f).setIndicatorRadius(2.5f).setIndicatorSpacing(1f).setIndicatorSelectedRatio(3.0f).setIndicatorSelectedRadius(2.5f).setIndicatorColor(getResources().getColor(R.color.color_C8C8C8)).setIndicatorSelectorColor(getResources().getColor(R.color.green_0DBF61)), false).setAutoTurningTime(3000L).setPages(pictures);
    }

    private void initListener() {
        // On success the listener records the order and channel, mapping ZFB to Alipay and any
        // other channel to WeChat, and then only checks membership. A failure ends the page only
        // while the Alipay radio is checked.
        PayManager.getInstance().observePayResult(this, new PayResultListener() {
            @Override
            public void onPaySuccess(String orderNo, AppChannel appChannel) {
                mOrderNo = orderNo;
                if (appChannel == AppChannel.ZFB) {
                    mMethod = HdPaidPlatform.Alipay;
                } else {
                    mMethod = HdPaidPlatform.WeChatPay;
                }
                getViewModel().checkMemberVip(mOrderNo);
            }

            @Override
            public void onPayFailed(String orderNo, AppChannel appChannel) {
                if(getViewDataBinding().rbZfb.getId() ==getViewDataBinding().rgPayWay.getCheckedRadioButtonId()){
                    Log.e("Amity","onFail orderno");
                    VipPaymentActivity.this.onPayFailed();
                }
            }
        });

        // 商品购买
        getViewDataBinding().btnProbation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than a second apart request nothing, yet every tap is still reported
                // to SensorsDataAutoTrackHelper.
                if (CommonUtils.isOneSecondElapsed()) {
                    // 埋点
                    TrackingHelper.trackOrder("包年",
                            SpUtils.getString(TRACK_KEY));

                    // When isVivoAndNoLogin returns true, no sign is requested.
                    if(isVivoAndNoLogin()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (getViewDataBinding().rbWx.getId() == getViewDataBinding().rgPayWay.getCheckedRadioButtonId()) {
                        // Both flags are armed before the install check, so they are set whether
                        // or not WeChat is installed.
                        is_backFail = true;
                        is_backCancel = true;
                        if (WeChatPayUtil.isWeixinInstalled(VipPaymentActivity.this)) {
                            mMethod = HdPaidPlatform.WeChatPay;
                            getViewModel().requestPaySign("weixinpay", mVipPrice);
                        } else {
                            ToastUtils.showToast(getString(R.string.wx_uninstalled));
                        }
                    } else {
                        // Any other checked id, including -1 when nothing is checked, takes the
                        // Alipay path.
                        if (WeChatPayUtil.isAlipayInstalled(VipPaymentActivity.this)) {
                            mMethod = HdPaidPlatform.Alipay;
                            getViewModel().requestPaySign("alipay", mVipPrice);
                        } else {
                            ToastUtils.showToast(getString(R.string.zfb_uninstalled));
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 关闭当前页面
        getViewDataBinding().tvVipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first close tap opens the discount dialog and keeps the page; the next one
                // closes it.
                if (firstBack){
                    detainmentDialog();
                    firstBack = false;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 支付方式
        getViewDataBinding().rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The buy button text follows the selected channel. initRadio's check of WeChat in
                // onCreate runs after this listener is installed.
                if (group.getCheckedRadioButtonId() == getViewDataBinding().rbWx.getId()) {
                    getViewDataBinding().btnProbation.setText(R.string.now_get_vip);
                } else {
                    getViewDataBinding().btnProbation.setText(R.string.vip_free_way);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    private void initStatusView() {
        // Sizes the status view to the status bar height so the content starts below it.
        int statusBarHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = getViewDataBinding().statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        getViewDataBinding().statusView.setLayoutParams(layoutParams);
    }

    private void initRadio() {
        getViewDataBinding().rbZfb.setChecked(false);
        getViewDataBinding().rbWx.setChecked(true);
    }

    /**
     * Reports whether the Alipay app package is installed. NameNotFoundException is taken to mean
     * it is not.
     */
    private boolean checkPackage() {
        try {
            getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_payment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back handling, so Back is
            // ignored while the progress bar shows.
            if (getViewDataBinding().progressBar.isShown()) {
                return false;
            } else {
                // The first Back is tracked and opens the discount dialog instead of leaving;
                // later presses use the default handling.
                if (firstBack){
                    TrackingHelper.trackView("收银台挽留_10元红包弹窗","");
                    detainmentDialog();
                    firstBack = false;
                    return false;
                }else {
                    return super.onKeyDown(keyCode, event);

                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void detainmentDialog() {
        // A new dialog is built on each call; only the first back press or close tap reaches here.
        DetainmentDialog detainmentDialog = new DetainmentDialog();
        detainmentDialog.setListener(new DetainmentDialog.DetainmentListener() {

            @Override
            public void onPick(int discount) {
                TrackingHelper.trackClick( "","收银台挽留_10元红包弹窗","","","立即领取");
                // The discount is taken from the full price, so with 88 and a discount of 10 that
                // is setCouponView(88, 78). mVipPrice becomes 78 for later orders and tracking, and
                // a further pick does not subtract again.
                setCouponView(mFullPrice, mVipPrice = mFullPrice - discount);
            }
        });
        detainmentDialog.show(getSupportFragmentManager(), "coupon");
    }

    private void setCouponView(int price, int payPrice) {
        // The span offsets assume two-digit prices. With 88 and 78 the text is "78 88元/年", so 0–2
        // enlarges 78 and 3–5 strikes through 88.
        SpannableString spannableString = new SpannableString(String.format("%d %d元/年", payPrice, price));

        RelativeSizeSpan span1 = new RelativeSizeSpan(1.5f);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

        spannableString.setSpan(span1, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(strikethroughSpan, 3, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        getViewDataBinding().rbWx.setText(spannableString);
        getViewDataBinding().rbZfb.setText(spannableString);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the RxBus subscription made in initObserve so no WeChat result reaches a destroyed
        // page.
        RxBus.getDefault().unregister(this);
    }


    @Override
    public void save() {

    }

    @Override
    public void saveAll() {

    }

    @Override
    public void pay() {

    }

    public void change() {

    }

    @Override
    public void requestAliPay(final AppOrderResp resp) {
        // AliPayUtil.requestAliPay returns its result map directly, so it runs on a new thread.
        // The map is posted to mAliHandler so that handleMessage runs on the main thread.
        mOrderNo = resp.getOrderno();
        mMethod = HdPaidPlatform.Alipay;
        Runnable accPayRun = new Runnable() {
            @Override
            public void run() {
                //进行支付操作
                AliPayUtil aliPayUtil = new AliPayUtil();
                Map<String, String> result = aliPayUtil.requestAliPay(getActivity(), resp);
                //通过Handler机制通知主线程，执行返回数据后的处理
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread accPayThread = new Thread(accPayRun);
        accPayThread.start();
    }

    @Override
    public void requestWeChatPay(final AppOrderResp resp) {
        // Only starts the payment; its result arrives later as a WeChatResult event on RxBus.
        mOrderNo = resp.getOrderno();
        mMethod = HdPaidPlatform.WeChatPay;
        WeChatPayUtil.requestWeChatPay(this, resp);
    }


    @Override
    public void setCanTouchable(boolean touchable) {
        super.setCanTouchable(touchable);
    }
}
