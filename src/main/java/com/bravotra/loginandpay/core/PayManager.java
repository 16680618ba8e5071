/*
 * Drives an in-app purchase from order creation to membership refresh, for WeChat or Alipay.
 * startPay stores the channel, product and order listener in fields, shows a loading dialog,
 * checks for a stored user and for the chosen app, and then createOrder asks the server for an
 * order. WeChat orders go on to payWeChat, whose outcome arrives later through the event observed
 * in observePayResult; Alipay orders are paid on a worker thread whose result comes back through
 * payHandler. Both success paths meet in checkPayResult, which polls the server and then calls
 * refreshUserInfo to update the stored profile. Every step reads the payOrder, payType and
 * loadingDialog fields of the single instance, so init must run first, and each startPay
 * overwrites the state of the one before it.
 */
package com.bravotra.loginandpay.core;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import kotlin.text.Regex;
import org.reactivestreams.Publisher;

import com.alipay.sdk.app.PayTask;
import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.model.AppChannel;
import com.bravotra.loginandpay.install.AppInstallChecker;
import com.bravotra.loginandpay.listener.OrderListener;
import com.bravotra.loginandpay.listener.PayResultListener;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.bravotra.loginandpay.model.repository.PaymentRepository;
import com.bravotra.loginandpay.ui.LoadingDialog;
import com.bravotra.loginandpay.util.SpUtil;
import com.bravotra.loginandpay.util.ToastUtil;
import com.bravotra.loginandpay.model.entity.BaseResp;
import com.bravotra.loginandpay.model.entity.LoginResp;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.model.entity.pay.PayOrderBean;
import com.bravotra.loginandpay.model.entity.pay.WeChatAppIdEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 支付管理类
 */

public class PayManager {

    /**
     * Set by init, and getInstance throws until then. Each init call replaces it with a fresh
     * manager, which drops any registered listeners and pending order state.
     */
    private static PayManager instance = null;
    private Application application;
    private String channelId;

    /**
     * Order from the latest successful createOrder. The result callbacks read its order number, so
     * they rely on an order having been created before a result arrives.
     */
    private PayOrderBean payOrder;
    private OrderListener orderListener;
    /**
     * Set by observePayResult and read by all three result paths: the WeChat event, the Alipay
     * handler and the polling outcome.
     */
    private PayResultListener resultListener;
    private String productId;
    /**
     * Created anew by each startPay. Every callback dismisses it, so those callbacks depend on
     * startPay having run first.
     */
    private LoadingDialog loadingDialog;
    private AppChannel payType;


    /**
     * Throws instead of creating an instance lazily, because the manager needs the Application and
     * the channel code that only init supplies.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("支付需要在Application中初始化");
        }
        return instance;
    }

    /**
     * LoginSdk must already be configured, since the channel code is read from its config here.
     * That code is reused for every WeChat app id lookup and every order query.
     */
    public static void init(Application application) {
        instance = new PayManager();
        instance.application = application;

        instance.channelId = LoginSdk.getInstance().getConfig().getBuilder().getChannelCode();
    }

    /**
     * 设置支付监听
     *
     * @param owner
     * @param resultListener
     */
    public void observePayResult(LifecycleOwner owner, PayResultListener resultListener) {
        this.resultListener = resultListener;
        // The observer is bound to the owner's lifecycle. A posted value of true starts server
        // verification of the current order, and false reports failure to the result listener.
        LiveEventBus.get("WeChatLiveBusPayCode").observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                loadingDialog.dismissIfShowing();
                // Unboxing cast: a value that is not a Boolean would throw ClassCastException
                // here.
                if ((boolean) o == true) {
                    // Without a live user there is no username to query with, so the result is
                    // dropped and no listener is called.
                    if (UserLiveData.getInstance().getValue() == null) {
                        return;
                    }
                    checkPayResult(UserLiveData.getInstance().getValue().getUsername(), payOrder.getOrderno(), channelId);
                } else {
                    if (PayManager.this.resultListener != null) {
                        PayManager.this.resultListener.onPayFailed(payOrder.getOrderno(), payType);
                    }
                }
            }
        });
    }

    /**
     * 开始支付
     */
    public void startPay(AppChannel payType, String productId, OrderListener orderListener) {
        this.payType = payType;
        this.orderListener = orderListener;
        this.productId = productId;

        // The dialog is attached to the activity ActivityTracker reports as resumed. It is shown
        // before any check, so each early-exit branch below must dismiss it.
        loadingDialog = new LoadingDialog(ActivityTracker.getInstance().getResumedActivity(), null);
        loadingDialog.show();

        // The stored user, not the live data, gates the purchase. If it is null the purchase stops
        // with a toast and no listener callback.
        UserInfo userInfo = SpUtil.getUserInfo();
        if (userInfo == null) {
            ToastUtil.showToast(R.string.loginlib_not_log_in_hint);
            loadingDialog.dismissIfShowing();
            return;
        }

        // Any channel other than WX is treated as Alipay. The string passed to createOrder is sent
        // as the pay method and also picks the branch taken after the order exists.
        if (payType == AppChannel.WX) {
            boolean wechatInstalled = AppInstallChecker.isWechatInstalled(application);
            if (wechatInstalled) {
                createOrder("weixinpay");
            } else {
                ToastUtil.showToast(R.string.loginlib_wx_uninstalled_hint);
                loadingDialog.dismissIfShowing();
            }
        } else {
            boolean alipayInstalled = AppInstallChecker.isAlipayInstalled(application);
            if (alipayInstalled) {
                createOrder("alipay");
            } else {
                ToastUtil.showToast(R.string.loginlib_zfb_uninstalled_hint);
                loadingDialog.dismissIfShowing();
            }
        }
    }


    private void createOrder(String payMethod) {
        PaymentRepository.getInstance().createPayOrder(application, productId, payMethod)
                .subscribe(new Consumer<PayOrderBean>() {
                    @Override
                    public void accept(PayOrderBean payOrderBean) {
                        // Keeps the dialog up for five seconds after the order is created and then
                        // dismisses it. new Handler() binds to the calling thread's looper, so
                        // this callback must run on a looper thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissIfShowing();
                            }
                        }, 5000);

                        Log.e("下单成功", "payType -- " + payMethod + "payOrderBean = " + payOrderBean.toString());
                        // Stored before the listener and payment calls so that every later result
                        // callback can read the order number.
                        payOrder = payOrderBean;
                        if (orderListener != null) {
                            orderListener.onOrderCreated(payOrder.getOrderno());
                        }
                        if ("weixinpay".equals(payMethod)) {
                            payWeChat(payOrderBean, channelId);
                        } else {
                            // PayTask.payV2 blocks until the user finishes paying, so it runs on a
                            // new thread. Its result map travels back to payHandler as message
                            // code 1, the only code the handler acts on.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The gateway string holds HTML-escaped separators, which are
                                    // turned back into plain ones; for example "a=1&amp;b=2"
                                    // becomes "a=1&b=2".
                                    String payOrder1 = new Regex("&amp;").replace(
                                            payOrderBean.getPaygateway(), "&");
                                    PayTask alipay = new PayTask(ActivityTracker.getInstance().getResumedActivity());
                                    // 调用支付接口，获取支付结果
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = alipay.payV2(payOrder1, true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderno", payOrderBean.getOrderno());
                                    msg.setData(bundle);
                                    payHandler.sendMessage(msg);
                                }
                            }).start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If order creation fails, the user sees only a toast; neither the order
                        // listener nor the result listener is told.
                        loadingDialog.dismissIfShowing();
                        ToastUtil.showToast(R.string.loginlib_order_fail_hint);
                    }
                });
    }


    //支付宝支付结果接收
    private final Handler payHandler = new Handler(Looper.myLooper()) {

        // Looper.myLooper() captured the looper of the thread that built this manager, so Alipay
        // results are handled on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismissIfShowing();
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // Status "9000" leads to server verification. "6001" shows the cancel toast
                    // and reports failure. "4000" reports failure without a toast. Any other
                    // status ends with no listener callback.
                    String resultStatus = payResult.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (UserLiveData.getInstance().getValue() == null) {
                            return;
                        }
                        // Verification uses the order number in the current payOrder field.
                        checkPayResult(UserLiveData.getInstance().getValue().getUsername(), payOrder.getOrderno(), channelId);
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast(R.string.loginlib_pay_cancel);
                            if (resultListener != null) {
                                resultListener.onPayFailed(payOrder.getOrderno(), payType);
                            }
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            if (resultListener != null) {
                                resultListener.onPayFailed(payOrder.getOrderno(), payType);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void payWeChat(PayOrderBean payOrderBean, String channel) {
        // The WeChat app id is fetched for this channel code on every payment and used to create
        // the IWXAPI. All PayReq fields come from the order's payappurl block, and the timestamp
        // is turned into a string by appending "".
        PaymentRepository.getInstance().getWechatAppId(channel)
                .subscribe(new Consumer<WeChatAppIdEntity>() {
                    @Override
                    public void accept(WeChatAppIdEntity appIdBean) {
                        PayReq request = new PayReq();
                        request.appId = payOrderBean.getPayappurl().getAppid();
                        request.partnerId = payOrderBean.getPayappurl().getPartnerid();
                        request.prepayId = payOrderBean.getPayappurl().getPrepayid();
                        request.packageValue = payOrderBean.getPayappurl().getPackageX();
                        request.nonceStr = payOrderBean.getPayappurl().getNoncestr();
                        request.timeStamp = payOrderBean.getPayappurl().getTimestamp() + "";
                        request.sign = payOrderBean.getPayappurl().getSign();

                        IWXAPI api = WXAPIFactory.createWXAPI(application, appIdBean.getAppid(), true);
                        // sendReq only opens WeChat. The payment outcome arrives later through the
                        // LiveEventBus observer registered in observePayResult.
                        api.sendReq(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // If the app id lookup fails, the user gets a toast, the error is logged
                        // and onPayFailed is called for the current order.
                        loadingDialog.dismissIfShowing();
                        ToastUtil.showToast(R.string.loginlib_get_appid_fail_hint);
                        Log.e("获取 微信的appid", "throwable = " + throwable.toString());
                        throwable.printStackTrace();
                        if (resultListener != null) {
                            resultListener.onPayFailed(payOrder.getOrderno(), payType);
                        }
                    }
                });
    }


    /**
     * 支付完成后，检查支付结果，并刷新用户会员
     *
     * @param userName user name
     * @param orderNo  trade order number
     */
    private void checkPayResult(String userName, String orderNo, String channel) {
        // Polls the order status. repeatWhen resubscribes one second after each completed request,
        // take(5) caps the responses at five, filter keeps only successful ones and take(1) stops
        // at the first success. For example, fail, fail, success ends after three requests about
        // two seconds apart. If all five fail, the stream completes without onNext, so no toast
        // and no listener fire.
        PaymentRepository.getInstance().queryPayOrder(userName, orderNo, channel)
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> errors) throws Exception {
                        return errors.delay(1000L, TimeUnit.MILLISECONDS);
                    }
                })
                .take(5L)
                .filter(new Predicate<BaseResp>() {
                    @Override
                    public boolean test(BaseResp baseResp) throws Exception {
                        return baseResp.isSuccess();
                    }
                })
                .take(1)
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) {
                        UserInfo value = UserLiveData.getInstance().getValue();
                        // The filter already passed only successful responses, so the else branch
                        // runs only when UserLiveData holds no user.
                        if (baseResp.isSuccess() && value != null) {
                            refreshUserInfo(value);
                            if (resultListener != null) {
                                resultListener.onPaySuccess(payOrder.getOrderno(), payType);
                            }
                        } else {
                            ToastUtil.showToast(R.string.loginlib_get_pay_time_out);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error ends polling at once, because repeatWhen only resubscribes
                        // after completion, not after an error.
                        loadingDialog.dismissIfShowing();
                        ToastUtil.showToast(R.string.loginlib_get_pay_error);
                        throwable.printStackTrace();
                        if (resultListener != null) {
                            resultListener.onPayFailed(payOrder.getOrderno(), payType);
                        }
                    }
                });
    }

    /**
     * 支付完成后，刷新用户会员信息
     *
     * @param userInfo local user
     */
    private void refreshUserInfo(UserInfo userInfo) {
        // Fetches the profile again with the stored username and token. On success it saves the
        // profile to SharedPreferences and pushes it to LoginSdk's user live data, so observers
        // see the new membership. A response that is not successful is ignored without a message.
        AccountRepository.getInstance().getMemProfile(userInfo.getUsername(), userInfo.getUsertoken())
                .subscribe(new Consumer<LoginResp>() {
                    @Override
                    public void accept(LoginResp loginResp) throws Exception {
                        loadingDialog.dismissIfShowing();
                        if (loginResp.isSuccess()) {
                            SpUtil.saveUserInfo(loginResp.getUserinfo());
                            LoginSdk.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismissIfShowing();
                        ToastUtil.showToast(R.string.loginlib_get_userinfo_error);
                    }
                });
    }
}
