/*
 * Drives a payment screen: it runs a virtual login, loads member limits, creates an order and then
 * asks the view to open an Alipay or WeChat payment. Results reach the screen through LiveData
 * fields and view callbacks. Network work runs as RxJava subscriptions registered with
 * addDisposable. The UserManager and EditParams singletons hold the shared state: syncUserInfo
 * fills the user that loadMemberProfile reads, and pay2 builds its order from the edit parameters.
 */
package com.solnero.fastidphoto.ui.abtest;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.model.LoginError;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AppendForOrder;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.MemprofileResp;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.NetWorkErrorHandler;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.PaymentViewModel;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.sensors.bean.ContextProperty;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;

import java.util.Vector;

import io.reactivex.functions.Consumer;

public class PayViewModel extends PaymentViewModel {
    /**
     * Stays null until a price is set; resolvePayState treats null as prices not yet loaded.
     */
    public MutableLiveData<Float> price = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();

    /**
     * Filled by loadMemberProfile from the profile response's vip_limit.
     */
    public MutableLiveData<MemprofileResp.VipLimitBean> vipLimit = new MutableLiveData<>();

    /**
     * Clicks on the pay button are routed through ClickGuard into the view's save().
     */
    public ClickGuard payButton = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().save();
        }
    });
    /**
     * Rebuilt on each successful order with Order and Payment, then attached to contextProperties.
     */
    private Vector<HdEvent> payEvents; // 支付事件
    private HdContextProperties contextProperties; // 上下文属性

    // 初始化登录和支付SDK
    public void init2(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }

    // 同步用户信息
    void syncUserInfo() {
        // Runs a guest (device) login on each call. On success the converted user is stored in
        // UserManager first, so userInfo observers see the same object UserManager holds.
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                // 更新用户信息
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                PayViewModel.this.userInfo.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(LoginError loginError, String s) {
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
            }
        });
    }

    // 获取会员信息
    public void loadMemberProfile() {
        // A user must already be stored in UserManager, because its username and token are read
        // directly for the request.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        addDisposable(LoginAndPayRepository.getInstance().getMemberProfile(userInfo.getUsername(), userInfo.getUsertoken())
                .compose(new CommonTransformer())
                .subscribe(new Consumer<MemprofileResp>() {
                    public void accept(MemprofileResp it) throws Exception {
                        // The returned user replaces UserManager's copy, but only vipLimit is
                        // published; the userInfo LiveData keeps its earlier value.
                        UserManager.getInstance().setUserInfo(it.getUserinfo());
                        vipLimit.setValue(it.getVip_limit());
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable it) throws Exception {
                        NetWorkErrorHandler.handle(it);
                    }
                }));
    }

    // 支付，在拉起支付控件之前，需要先根据支付方式生成订单
    public void pay2(final String payType, float money, final int name) {
        setLoading2(true);
        // 拿到编辑参数
        EditParams editParams = EditParams.getInstance();
        // The order is built from EditParams' current size, width, height and http url at call
        // time, plus the caller's int name.
        AppendForOrder order = AppendForOrder
                .getInstance(editParams.getIdSize(), editParams.getWidth(),
                        editParams.getHeight(), editParams.getHttpUrl(), name);

        //生成订单
        addDisposable(LoginAndPayRepository.getInstance()
                .payNew(order, payType, money)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<BaseResp>() {
                    public void accept(BaseResp resp) throws Exception {
                        if (resp.isSuccess()) {
                            // 记录当前订单
                            currentOrderNo = EditParams.getInstance().getOrderResp().getOrderno();
                            // Any payType other than exactly "alipay", including null, goes to
                            // WeChat.
                            if ("alipay".equals(payType)) {
                                // 支付宝支付
                                getView().requestAliPay(EditParams.getInstance().getOrderResp());
                            } else {
                                // 微信支付
                                getView().requestWeChatPay(EditParams.getInstance().getOrderResp());
                            }

                            // 加入支付事件
                            payEvents = new Vector<>();
                            payEvents.add(HdEvent.Order);
                            payEvents.add(HdEvent.Payment);
                            contextProperties = new HdContextProperties();
                            contextProperties.setProperty(ContextProperty.AB, payEvents, "");
                        } else {
                            // A non-success response publishes -1 on payResultState.
                            payResultState.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed request, loading is switched off here before the error
                        // handler reports the failure.
                        setLoading2(false);
                        NetWorkErrorHandler.handle(throwable);
                    }
                }));
    }


    /**
     * Returns 0 until price is set. After that it returns 1 to 4 from the two flags: member and
     * not logged in gives 1, member gives 2, not logged in gives 3, and otherwise 4. For example,
     * isMember false with isLogin true returns 4.
     */
    public int resolvePayState(boolean isMember, boolean isLogin) {
        // 判断价格是否已加载完成
        if (price.getValue() == null) {
            return 0;
        }
        if (isMember && !isLogin) {
            return 1;
        } else if (isMember) {
            return 2;
        } else if (!isLogin) {
            return 3;
        } else {
            return 4;
        }
    }
}
