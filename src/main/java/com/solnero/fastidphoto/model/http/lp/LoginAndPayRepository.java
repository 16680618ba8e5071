/*
 * Wraps the login-and-pay HTTP API in a lazily created singleton and turns each user action into
 * an RxJava Flowable chain: pick a login stage, fetch order parameters, create the pay order, then
 * either upload photos or link the new order to an older one. The first stage depends on
 * UserManager's login state. When nobody is logged in, the chain logs in first and stores the user
 * before any order request, either through LoginSdk's virtual login or through the register call.
 * Request beans are filled from UserManager, EditParams and PrintCartHolder and signed last. The
 * photo upload form and its data signature are built from that same state by two private builders
 * that must stay field-for-field in step, and cancelOrder passes the userInfo_app field between
 * its stages.
 */
package com.solnero.fastidphoto.model.http.lp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Function;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginError;
import com.solnero.common.http.HttpClientBuilder;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.model.http.BaseRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AlipaySignResp;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.AppendForOrder;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.BindAccelerateRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.BindAccelerateResp;
import com.solnero.fastidphoto.model.http.lp.bean.LoginAccelerateRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.LoginResp;
import com.solnero.fastidphoto.model.http.lp.bean.MemprofileResp;
import com.solnero.fastidphoto.model.http.lp.bean.OrderParamResp;
import com.solnero.fastidphoto.model.http.lp.bean.PayRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.PaySubscribeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.PaySubscribeResp;
import com.solnero.fastidphoto.model.http.lp.bean.SignoutRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.bean.VipPriceResp;
import com.solnero.fastidphoto.model.http.lp.bean.VirtualOrderRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.VirtualRegisterRequestBean;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSizeType;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.order.OrderInfoSingle;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.order.OrderManager;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * retrofitManager and gson are not declared in this class, so they are inherited from
 * BaseRepository; every request bean built here is serialised or sent through them.
 */
public class LoginAndPayRepository extends BaseRepository {

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static LoginAndPayRepository instance;

    /**
     * User whose name and token cancelOrder's later stages send. Each cancelOrder call resets it,
     * and a virtual login replaces it. Because the repository is a singleton, overlapping
     * cancelOrder calls share this one field.
     */
    private UserInfo userInfo_app = null;

    /**
     * Builds the LogAndPayApi proxy once, from the inherited retrofitManager; every request method
     * in this class goes through it.
     */
    private LoginAndPayRepository() {
        api = retrofitManager.create(LogAndPayApi.class);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create a separate
     * instance.
     */
    public static synchronized LoginAndPayRepository getInstance() {
        if (instance == null)
            instance = new LoginAndPayRepository();
        return instance;
    }

    private LogAndPayApi api;



    /**
     * Call this before login() or any photo upload: both read the Android id from DeviceIdUtil,
     * and this sets DeviceIdUtil up from the given context.
     */
    public void init(Context context) {
        DeviceIdUtil.getInstance().init(context);
    }

    /**
     * Exposes the shared client builder so that other API interfaces can be created against it,
     * the same way cancelOrder creates OrderApi.
     */
    public HttpClientBuilder getRetrofitManager() {
        return retrofitManager;
    }

    //--------------------从登陆到支付的流程
    public Flowable<LoginResp> login() {
        // Registers a virtual account for this device. payNew uses this when no user is logged in
        // and stores the returned userinfo itself.
        VirtualRegisterRequestBean vrrb = new VirtualRegisterRequestBean();
        vrrb.setDevicetype("andriod");
        vrrb.setAndriodid(DeviceIdUtil.getInstance().getAndroidId());
        // buildDataSign is the last call on every request bean in this class, made after all its
        // fields are set.
        vrrb.buildDataSign();
        return api.login(vrrb).compose(new CommonTransformer<>());
    }

    //--------------------绑定获取手机号接口
    public Flowable<BindAccelerateResp> bindAccelerate(String accessToken) {
        BindAccelerateRequestBean brb = new BindAccelerateRequestBean();
        brb.setAccesstoken(accessToken);
        // Needs a user already stored in UserManager; the current usertoken is sent together with
        // the new access token.
        brb.setUsertoken(UserManager.getInstance().getUserInfo().getUsertoken());
        brb.buildDataSign();
        return api.bindAccelerate(brb).compose(new CommonTransformer<>());
    }

    //--------------------一键登录接口
    public Flowable<LoginResp> loginAccelerate(String accessToken) {
        LoginAccelerateRequestBean larb = new LoginAccelerateRequestBean();
        larb.setAccesstoken(accessToken);
        // Sends showvip as 1 with every one-tap login request.
        larb.setShowvip(1);
        larb.buildDataSign();
        return api.loginAccelerate(larb).compose(new CommonTransformer<>());
    }

    //--------------------退出登录接口
    public Flowable<BaseResp> signout(String account, String usertoken) {
        // signout and getMemberProfile both use SignoutRequestBean, since each needs only the
        // account and usertoken.
        SignoutRequestBean brb = new SignoutRequestBean();
        brb.setAccount(account);
        brb.setUsertoken(usertoken);
        brb.buildDataSign();
        return api.signout(brb).compose(new CommonTransformer<>());
    }

    //--------------------会员信息
    public Flowable<MemprofileResp> getMemberProfile(String account, String usertoken) {
        SignoutRequestBean brb = new SignoutRequestBean();
        brb.setAccount(account);
        brb.setUsertoken(usertoken);
        brb.buildDataSign();
        return api.memprofile(brb).compose(new CommonTransformer<>());
    }


    //-----------------------------------进入支付流程---------------------------------
    public Flowable<AppOrderResp> pay(AppendForOrder appendForOrder, String payMethod, float price) {
        // One-slot holder for the first stage, chosen by login state: either the order parameters
        // directly, or a virtual login followed by them.
        Flowable<OrderParamResp>[] flow2 = new Flowable[1];
        if (UserManager.getInstance().isLogin()) {
            // Uses the same 653 and 9999 arguments as every other order-parameter call here;
            // vipPayOrder alone passes its packageId in place of 9999.
            flow2[0] = api.getOrderEncryptionParameters(653, price, 9999);
        } else {
            // The order parameters are requested once the virtual login has answered.
            flow2[0] = Flowable.<Boolean>create(emitter -> LoginSdk.getInstance().loginVirtual(new SessionListener() {
                @Override
                public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                    // Converts the SDK user and stores it before emitting, because
                    // generatePayRequestBean reads the account name from UserManager in the next
                    // stage.
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                    emitter.onNext(true);
                    emitter.onComplete();
                }

                @Override
                public void onError(LoginError error, String loginType) {
                    // A failed login ends the chain with this error, so no order parameters are
                    // requested.
                    emitter.onError(new Throwable("login failed"));
                }
            }), BackpressureStrategy.LATEST).flatMap(loggedIn -> api.getOrderEncryptionParameters(653, price, 9999));
        }

        // The paypack from a successful parameter response becomes the pay request's
        // orderpackinfo; an unsuccessful one turns into an error before payAppOrder is called.
        Flowable<AppOrderResp> orderFlow = flow2[0].flatMap((Function<OrderParamResp, org.reactivestreams.Publisher<AppOrderResp>>) orderParamResp -> {
            if (orderParamResp.isSuccess()) {
                // memprofile is filled from appendForOrder only when that argument is non-null.
                PayRequestBean payRequestBean = generatePayRequestBean(appendForOrder, payMethod, orderParamResp.getPaypack(), null);
                return api.payAppOrder(payRequestBean);
            }
            return Flowable.error(new Throwable("get order failed"));
        });

        // Only checks the pay order response: a successful one is passed through unchanged, and
        // anything else becomes an error.
        Flowable<AppOrderResp> uploadImg = orderFlow.flatMap((Function<AppOrderResp, org.reactivestreams.Publisher<AppOrderResp>>) appOrderResp -> {
            if (appOrderResp.isSuccess()) {
                return Flowable.just(appOrderResp);
            } else {
                return Flowable.error(new Throwable("upload image failed"));
            }
        });

        return uploadImg;
    }


    //-----------------------------------开通vip进入支付流程---------------------------------
    public Flowable<AppOrderResp> vipPayOrder(String pay_type, int packageId, float price) {
        return api.getOrderEncryptionParameters(653, price, packageId).flatMap(new Function<OrderParamResp, org.reactivestreams.Publisher<AppOrderResp>>() {
            @Override
            public org.reactivestreams.Publisher<AppOrderResp> apply(OrderParamResp orderParamResp) throws Exception {
                if (orderParamResp.isSuccess()) {
                    PayRequestBean payRequestBean = generatePayRequestBean(null, pay_type, orderParamResp.getPaypack(), null);
                    return api.payAppOrder(payRequestBean);
                } else {
                    return Flowable.error(new Throwable("get getOrderEncryptionParameters failed"));
                }
            }
        });
    }


    //-----------------------------------重新支付---------------------------------
    public Flowable<BaseResp> reorderpay(String orderNo, String payMethod, float price)
    {
        // Same login-then-parameters stage as pay(); only the final step differs.
        Flowable<OrderParamResp>[] flow2 = new Flowable[1];
        if (UserManager.getInstance().isLogin()) {
            flow2[0] = api.getOrderEncryptionParameters(653, price, 9999);
        } else {
            // The order parameters are requested once the virtual login has answered.
            flow2[0] = Flowable.<Boolean>create(emitter -> LoginSdk.getInstance().loginVirtual(new SessionListener() {
                @Override
                public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                    // Stored before emitting so that the pay request and the retryorder call both
                    // find a user.
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                    emitter.onNext(true);
                    emitter.onComplete();
                }

                @Override
                public void onError(LoginError error, String loginType) {
                    emitter.onError(new Throwable("login failed"));
                }
            }), BackpressureStrategy.LATEST).flatMap(loggedIn -> api.getOrderEncryptionParameters(653, price, 9999));
        }

        Flowable<AppOrderResp> orderFlow = flow2[0].flatMap((Function<OrderParamResp, org.reactivestreams.Publisher<AppOrderResp>>) orderParamResp -> {
            if (orderParamResp.isSuccess()) {
                // A null appendForOrder means this pay request carries no memprofile.
                PayRequestBean payRequestBean = generatePayRequestBean(null, payMethod, orderParamResp.getPaypack(), null);
                Flowable<AppOrderResp> finalPayFlow = api.payAppOrder(payRequestBean);
                return finalPayFlow;
            }
            return Flowable.error(new Throwable("get order failed"));
        });

        Flowable<BaseResp> uploadImg = orderFlow.flatMap((Function<AppOrderResp, org.reactivestreams.Publisher<BaseResp>>) appOrderResp -> {
            if (appOrderResp.isSuccess()) {
                // The new order's response is recorded in OrderManager before the old order is
                // retried.
                OrderManager.getInstance().setAppOrderResp(appOrderResp);
                // Sends the new order number together with the caller's orderNo, using the user
                // stored by the login stage or already present.
                return api.retryorder(UserManager.getInstance().getUserInfo().getUsername(),  UserManager.getInstance().getUserInfo().getUsertoken(), appOrderResp.getOrderno(), orderNo);
            } else {
                return Flowable.error(new Throwable("retryorder failed"));
            }
        });

        return uploadImg;
    }



    //-----------------------------------下单、支付并上传照片---------------------------------
    public Flowable<BaseResp> payNew(AppendForOrder appendForOrder, String payMethod, float price) {

        // Unlike pay(), the logged-out branch here uses the HTTP register call instead of
        // LoginSdk's virtual login.
        Flowable<OrderParamResp> flow1;

        if (UserManager.getInstance().isLogin()) {
            flow1 = api.getOrderEncryptionParameters(653, price, 9999);
        } else {
            flow1 = login().flatMap(new Function<LoginResp, org.reactivestreams.Publisher<OrderParamResp>>() {
                @Override
                public org.reactivestreams.Publisher<OrderParamResp> apply(LoginResp loginResp) throws Exception {
                    if (loginResp.isSuccess()) {
                        // The user must be stored before the later stages run, because
                        // generatePayRequestBean, generateUploadPhotoData and getDatasign all read
                        // the account and token from UserManager.
                        UserManager.getInstance().setUserInfo(loginResp.getUserinfo());
                        return api.getOrderEncryptionParameters(653, price, 9999);
                    } else {
                        return Flowable.error(new Throwable("login failed"));
                    }
                }
            });
        }

        // Chain: order parameters, then pay order, then multipart upload; a failed step at any
        // point ends it with an error and skips the rest.
        Flowable<BaseResp> finalPayFlow = flow1.flatMap(new Function<OrderParamResp, org.reactivestreams.Publisher<AppOrderResp>>() {
            @Override
            public org.reactivestreams.Publisher<AppOrderResp> apply(OrderParamResp orderParamResp) throws Exception {

                if (orderParamResp.isSuccess()) {

                    PayRequestBean payRequestBean = generatePayRequestBean(appendForOrder, payMethod, orderParamResp.getPaypack(), null);
                    return api.payAppOrder(payRequestBean);
                } else {
                    return Flowable.error(new Throwable("get order failed"));
                }
            }
        }).flatMap(new Function<AppOrderResp, org.reactivestreams.Publisher<BaseResp>>() {
            @Override
            public org.reactivestreams.Publisher<BaseResp> apply(AppOrderResp appOrderResp) throws Exception {
                if (appOrderResp.isSuccess()) {

                    // The same isInitDone flag decides, in generateUploadPhotoData, whether the
                    // form is built from the print cart (order_type 3) or from the edit state.
                    if (H_App.getInstance().isInitDone())
                    {
                        PrintCartHolder.getInstance().setOrder(appOrderResp);
                    } else {
                        EditParams.getInstance().setOrderResp(appOrderResp);
                    }

                    // The upload is tied to the pay order through its orderno, which appears in
                    // both the form and the signature.
                    MultipartBody file = generateUploadPhotoData(appOrderResp);
                    return api.multiupload(file);
                } else {
                    return Flowable.error(new Throwable("upload image failed"));
                }
            }
        });

        return finalPayFlow;
    }

    //----------------------------------根据已有订单号进入支付流程----------------------------------
    public Flowable<AppOrderResp> payWithOrderNO(String orderNO, String payMethod, float price) {
        // Does no login check, so a user must already be in UserManager when the pay request is
        // built.
        Flowable<OrderParamResp> flow1 = api.getOrderEncryptionParameters(653, price, 9999);
        Flowable<AppOrderResp> payFlow = flow1.flatMap(new Function<OrderParamResp, org.reactivestreams.Publisher<AppOrderResp>>() {
            @Override
            public org.reactivestreams.Publisher<AppOrderResp> apply(OrderParamResp orderParamResp) throws Exception {
                if (orderParamResp.isSuccess()) {
                    // orderNO is passed so that the pay request refers to the existing order
                    // instead of creating a new one.
                    PayRequestBean payRequestBean = generatePayRequestBean(null, payMethod, orderParamResp.getPaypack(), orderNO);
                    return api.payAppOrder(payRequestBean);
                } else {
                    return Flowable.error(new Throwable("get order failed"));
                }
            }
        });

        return payFlow;
    }

    /**
     * Makes a zero-priced virtual order with no memprofile, then links it to the caller's orderNo
     * through retryorder.
     */
    public Flowable<BaseResp> payWithZeroVip(String orderNo) {

        Flowable<BaseResp> payFlow = api.payVirtualOrder(genVirtualOrderBean(null)).flatMap(new Function<AppOrderResp, org.reactivestreams.Publisher<BaseResp>>() {
            @Override
            public org.reactivestreams.Publisher<BaseResp> apply(AppOrderResp appOrderResp) throws Exception {
                if (appOrderResp.isSuccess()) {

                    // The response is always recorded in EditParams here, whatever isInitDone
                    // reports.
                    EditParams.getInstance().setOrderResp(appOrderResp);
                    return api.retryorder(UserManager.getInstance().getUserInfo().getUsername(),  UserManager.getInstance().getUserInfo().getUsertoken(), appOrderResp.getOrderno(), orderNo);
                } else {
                    return Flowable.error(new Throwable("retryorder failed"));
                }
            }
        });

        return payFlow;
    }

    /**
     * Zero-priced counterpart of payNew: a virtual order that carries the edit state, then a photo
     * upload.
     */
    public Flowable<BaseResp> payWithZeroVip2() {
        EditParams eps = EditParams.getInstance();

        // Builds the order's extra data from EditParams' size, dimensions and image URL, with -1
        // as the last argument.
        AppendForOrder appendForOrder = AppendForOrder.getInstance(eps.getIdSize(), eps.getWidth(), eps.getHeight(), eps.getHttpUrl(), -1);

        // Sends appendForOrder as memprofile JSON, unlike payWithZeroVip, which passes null.
        Flowable<BaseResp> finalPayFlow = api.payVirtualOrder(genVirtualOrderBean(appendForOrder)).flatMap(new Function<AppOrderResp, org.reactivestreams.Publisher<BaseResp>>() {
            @Override
            public org.reactivestreams.Publisher<BaseResp> apply(AppOrderResp appOrderResp) throws Exception {
                if (appOrderResp.isSuccess()) {
                    // Records the response in the same two places as payNew and on the same
                    // isInitDone flag.
                    if (H_App.getInstance().isInitDone())
                    {
                        PrintCartHolder.getInstance().setOrder(appOrderResp);
                    } else {
                        EditParams.getInstance().setOrderResp(appOrderResp);
                    }

                    MultipartBody file = generateUploadPhotoData(appOrderResp);
                    return api.multiupload(file);
                } else {
                    return Flowable.error(new Throwable("retryorder failed"));
                }
            }
        });

        return finalPayFlow;
    }

    /**
     * Builds the request for a virtual order: fixed product, package and pay method, an order
     * price of 0, and the current user's account.
     */
    private VirtualOrderRequestBean genVirtualOrderBean(AppendForOrder appendForOrder) {
        VirtualOrderRequestBean virtualOrderRequestBean = new VirtualOrderRequestBean();

        virtualOrderRequestBean.setDeviceos("android" + Build.VERSION.RELEASE);
        virtualOrderRequestBean.setSoftname("示例证件照");
        virtualOrderRequestBean.setSoftversion("v" + "1.0.2.0");
        // Reads the stored user, so a user must be logged in before either zero-price method runs.
        virtualOrderRequestBean.setAccount(UserManager.getInstance().getUserInfo().getUsername());
        virtualOrderRequestBean.setPaymethod("weixinpay");
        virtualOrderRequestBean.setProductid(653);
        virtualOrderRequestBean.setPackageid(9999);
        virtualOrderRequestBean.setOrderprice(0);


        // Only payWithZeroVip2 passes an appendForOrder; a null one sends no memprofile.
        if (appendForOrder != null)
        {
            String appendForOrderJson = gson.toJson(appendForOrder);
            virtualOrderRequestBean.setMemprofile(appendForOrderJson);
        }

        virtualOrderRequestBean.buildDataSign();

        return virtualOrderRequestBean;
    }

    //-----------------------------根据订单号读取订单详情接口-------------------------------
    public Flowable<OrderInfoSingle> getOrderDetailDataFromOrderNo(String account, String usertoken, String orderno) {

        return api.getOrderDetailDataFromOrderNo(account, usertoken, orderno);
    }

    //-----------------------------根据订单号获取订单状态接口-------------------------------
    public Flowable<BaseResp> getOrderState(String orderno) {
        // Uses the stored user's name, so a user must be logged in before this is called.
        return api.getOrderState(UserManager.getInstance().getUserInfo().getUsername(), orderno);
    }

    //------------------------------撤单接口-----------------------------
    public Flowable<OrderInfo> cancelOrder(String orderno) {

        // Created on each call from the same shared client, and used for the two order-list
        // requests after the cancel.
        OrderApi orderApi = retrofitManager.create(OrderApi.class);
        Flowable<OrderInfo> orderInfoFlow;

        //-------------------------------撤单登陆相关代码--------------------------
        userInfo_app = UserManager.getInstance().getUserInfo();
        // One-slot holder for the cancel stage, chosen by login state.
        Flowable<BaseResp>[] flow2 = new Flowable[1];

        if (UserManager.getInstance().isLogin()) {
            // Logged-in path: cancels at once with the user captured in userInfo_app just above.
            flow2[0] = api.cancelOrder(userInfo_app.getUsername(), userInfo_app.getUsertoken(), orderno);
        } else {
            // The cancel call is made once the virtual login has answered.
            flow2[0] = Flowable.<com.bravotra.loginandpay.model.entity.UserInfo>create(emitter -> LoginSdk.getInstance().loginVirtual(new SessionListener() {
                @Override
                public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                    // Refreshes userInfo_app so that the later list requests use the newly
                    // logged-in user rather than the one read before login.
                    userInfo_app = UserManager.getInstance().getUserInfo();
                    emitter.onNext(userInfo);
                    emitter.onComplete();
                }

                @Override
                public void onError(LoginError error, String loginType) {
                    emitter.onError(new Throwable("getOrder failed"));
                }
            }), BackpressureStrategy.LATEST).flatMap(userInfo -> api.cancelOrder(userInfo.getUsername(), userInfo.getUsertoken(), orderno));
        }


        // A successful cancel is followed by a request for the electronic order list; an
        // unsuccessful one becomes an error.
        orderInfoFlow = flow2[0].flatMap(new Function<BaseResp, org.reactivestreams.Publisher<OrderInfo>>() {
            @Override
            public org.reactivestreams.Publisher<OrderInfo> apply(BaseResp baseResp) throws Exception {
                if (baseResp.isSuccess()) {
                    Flowable<OrderInfo> flowElectronic = orderApi.getE_PhotoOrder(userInfo_app.getUsername(), userInfo_app.getUsertoken(), "0", "2", 99);
                    return flowElectronic;
                }
                else {
                    return Flowable.error(new Throwable("cancelOrder failed"));
                }
            }
        });

        // Filters and stores the electronic list, then requests the print order list, and that
        // print list is what the returned Flowable emits.
        Flowable<OrderInfo> EPrintInfoFlow = orderInfoFlow.flatMap((Function<OrderInfo, org.reactivestreams.Publisher<OrderInfo>>) orderInfo ->{
            if (orderInfo.isSuccess())
            {
                List<OrderInfo.OrderlistBean> orderlistBeanList = orderInfo.getOrderlist();
                if (orderlistBeanList != null)
                {
                    // Orders to remove are collected here first and removed after the loop, so the
                    // list being indexed does not change while it is walked.
                    List<OrderInfo.OrderlistBean> list = new ArrayList<>();
                    if (!orderlistBeanList.isEmpty()) {
                        for (int i = 0; i < orderlistBeanList.size(); i++){
                            // This drops custom-spec ("0") orders that have no photos or whose
                            // first photo has no name.
                            if (TextUtils.equals(orderlistBeanList.get(i).getPhoto_spec(), "0")) {
                                // Example: with orders of spec "0" and no photos, spec "0" with a
                                // named first photo, and spec "1" with no photos, only the first
                                // order is removed.
                                if (orderlistBeanList.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(orderlistBeanList.get(i).getPhotos().get(0).getPhoto_name())) {
                                    list.add(orderlistBeanList.get(i));
                                }
                            }
                        }
                    }
                    orderlistBeanList.removeAll(list);
                }
                // A null order list is set back as null; in every case the filtered result is what
                // OrderManager receives.
                orderInfo.setOrderlist(orderlistBeanList);
                OrderManager.getInstance().setElectronicOrder(orderInfo);
                return orderApi.getPrint_PhotoOrder(userInfo_app.getUsername(), userInfo_app.getUsertoken(), "0", "2", 99);
            }
            else {
                return Flowable.error(new Throwable("get order failed"));
            }
        });

        return EPrintInfoFlow;
    }

    /**
     * Builds the upload form for a paid order. It holds the shared device, time, account and order
     * fields, then one indexed group of fields for each photo, taken from the print cart when
     * isInitDone is true or from the edit state otherwise.
     */
    private MultipartBody generateUploadPhotoData(AppOrderResp appOrderResp) {
        MultipartBody.Builder fields = new MultipartBody.Builder().setType(MultipartBody.FORM);
        fields.addFormDataPart("deviceid", DeviceIdUtil.getInstance().getAndroidId());
        // The timestamp is read once and passed to getDatasign, so the signed value is exactly the
        // one sent.
        String timestamp = "" + TimeStampUtil.getServiceTime();
        fields.addFormDataPart("timestamp", timestamp);
        // Same fixed product info that getDatasign signs.
        fields.addFormDataPart("productinfo", "C9FAA61F0A2ADC305CD39E1C775DC1436961AEDC6E3AAD72D2FB04382C06213D");
        // The signature is computed from a copy of these text fields; any field added or changed
        // here must be added or changed in getDatasign too.
        fields.addFormDataPart("datasign", getDatasign(appOrderResp.getOrderno(), timestamp));
        fields.addFormDataPart("account", UserManager.getInstance().getUserInfo().getUsername());
        fields.addFormDataPart("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        fields.addFormDataPart("orderno", appOrderResp.getOrderno());

        if (EditParams.getInstance().isPhotoClothes()) {
            fields.addFormDataPart("photo_clothes", "1");
        } else {
            fields.addFormDataPart("photo_clothes", "0");
        }

        if (H_App.getInstance().isInitDone())
        {
            fields.addFormDataPart("order_type", "3");
            // Print-cart mode also sends address_id, taken from PrintCartHolder's selected page.
            fields.addFormDataPart("address_id", "" + PrintCartHolder.getInstance().getSelectedPage());
            for (int i = 0; i < PrintCartHolder.getInstance().getSelectedItems().size(); i++) {
                // Cart items are indexed in list order, so photos[i] matches the i-th selected
                // item in the signature as well.
                CartPrintItem cartPrintItem = (CartPrintItem) PrintCartHolder.getInstance().getSelectedItems().get(i);

                // Each item's images are keyed by background colour; items with the isZZFW flag
                // use their dressing images instead.
                LinkedHashMap<String, String> imagePaths = cartPrintItem.isZZFW() ? cartPrintItem.getDressingImages() : cartPrintItem.getImages();

                String color = cartPrintItem.getCurrentBgColor();
                String imagePath = imagePaths.get(color);

                // The bitmap is decoded only so its width and height can be logged; the file
                // itself is what gets sent.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                Log.e("upload", "" + bitmap.getWidth() + "/" + bitmap.getHeight());

                File imageFile = new File(imagePath);
                // Every photo is sent with the image/png media type and its own file name.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);

                // photos[0][photo_image] 后台所需要的key

                fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_image]", i), imageFile.getName(), requestBody);

                // A size titled as custom is sent as spec "0", with width and height taken from
                // EditParams' first and second index; any other size sends its own index as the
                // spec.
                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_spec]", i), "0");
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_width]", i), "" + EditParams.getInstance().getFirstIndex());
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_height]", i), "" + EditParams.getInstance().getSecondIndex());
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_name]", i), "自定义尺寸");
                } else {
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_spec]", i), EditParams.getInstance().getIdSize().getIndex());
                }

                // Background colour is converted to the server's value through
                // IDSizeType.getColorParam.
                fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_bk]", i), IDSizeType.getColorParam(color));
                fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_print]", i), "" + cartPrintItem.getPrintCount());
                // Print mode also sends the print count and the camera facing value for each
                // photo.
                fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][source_mode]", i), EditParams.getInstance().getCameraFacing().getValue());
            }
        } else {
            // In edit mode, order_type is "1" when EditParams reports a change and "2" otherwise.
            if (EditParams.getInstance().hasChanged()) {
                fields.addFormDataPart("order_type", "1");

            } else {
                fields.addFormDataPart("order_type", "2");
            }

            // Colour-to-path map for the photos to upload; getDatasign repeats this same selection
            // so that indexes pair with the same colours.
            LinkedHashMap<String, String> imagePaths = new LinkedHashMap<>();

            // Example: clothes changed and a change reported, with background "blue", gives one
            // entry, blue mapped to its dressed path. Clothes unchanged and no change reported
            // gives every normal path.
            if (EditParams.getInstance().isClothesChanged()) {
                if (EditParams.getInstance().hasChanged()) {
                    try {
                        imagePaths.put(EditParams.getInstance().getBgColor(), EditParams.getInstance().getDressedPaths().get(EditParams.getInstance().getBgColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If reading the dressed paths throws, all normal paths are uploaded
                        // instead of the single colour.
                        imagePaths = EditParams.getInstance().getNormalPaths();
                    }
                } else {
                    try {
                        imagePaths = EditParams.getInstance().getDressedPaths();
                    } catch (Exception e) {
                        e.printStackTrace();
                        imagePaths = EditParams.getInstance().getNormalPaths();
                    }
                }
            } else {
                if (EditParams.getInstance().hasChanged()) {
                    imagePaths.put(EditParams.getInstance().getBgColor(), EditParams.getInstance().getNormalPaths().get(EditParams.getInstance().getBgColor()));
                } else {
                    imagePaths = EditParams.getInstance().getNormalPaths();
                }
            }

            // Photo indexes follow the map's insertion order and start at 0.
            int i = 0;
            for (Object key : imagePaths.keySet()) {
                String color = key.toString();
                String imagePath = imagePaths.get(color);

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                Log.e("upload", "" + bitmap.getWidth() + "/" + bitmap.getHeight());

                File imageFile = new File(imagePath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);

                // photos[0][photo_image] 后台所需要的key

                fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_image]", i), imageFile.getName(), requestBody);

                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_spec]", i), "0");
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_width]", i), "" + EditParams.getInstance().getFirstIndex());
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_height]", i), "" + EditParams.getInstance().getSecondIndex());
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_name]", i), "自定义尺寸");
                } else {
                    fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_spec]", i), EditParams.getInstance().getIdSize().getIndex());
                }

                fields.addFormDataPart(String.format(Locale.US, "photos[%1$d][photo_bk]", i), IDSizeType.getColorParam(color));

                i++;
            }
        }

        return fields.build();
    }


    /**
     * Signs the upload by collecting the same text fields as generateUploadPhotoData, without the
     * image files and without datasign itself, into a map that is then MD5-hashed.
     */
    private String getDatasign(String orderno, String timestamp) {


        HashMap<String, Object> map = new HashMap<>();

        // Order number and timestamp come from the caller, so they match the form fields exactly.
        map.put("deviceid", DeviceIdUtil.getInstance().getAndroidId());
        map.put("timestamp", timestamp);
        map.put("productinfo", "C9FAA61F0A2ADC305CD39E1C775DC1436961AEDC6E3AAD72D2FB04382C06213D");

        map.put("account", UserManager.getInstance().getUserInfo().getUsername());
        map.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());

        map.put("orderno", orderno);

        if (EditParams.getInstance().isPhotoClothes()) {
            map.put("photo_clothes", "1");
        } else {
            map.put("photo_clothes", "0");
        }

        // Same branch as in the form builder: cart items for order_type 3, or edit-mode photos
        // with order_type 1 or 2.
        if (H_App.getInstance().isInitDone())
        {
            map.put("order_type", "3");
            map.put("address_id", "" + PrintCartHolder.getInstance().getSelectedPage());
            for (int i = 0; i < PrintCartHolder.getInstance().getSelectedItems().size(); i++){
                CartPrintItem cartPrintItem = (CartPrintItem) PrintCartHolder.getInstance().getSelectedItems().get(i);

                String color = cartPrintItem.getCurrentBgColor();

                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    map.put(String.format(Locale.US, "photos[%1$d][photo_spec]", i), "0");
                    map.put(String.format(Locale.US, "photos[%1$d][photo_width]", i), "" + EditParams.getInstance().getFirstIndex());
                    map.put(String.format(Locale.US, "photos[%1$d][photo_height]", i), "" + EditParams.getInstance().getSecondIndex());
                    map.put(String.format(Locale.US, "photos[%1$d][photo_name]", i), "自定义尺寸");
                } else {
                    map.put(String.format(Locale.US, "photos[%1$d][photo_spec]", i), EditParams.getInstance().getIdSize().getIndex());
                }

                map.put(String.format(Locale.US, "photos[%1$d][photo_bk]", i), IDSizeType.getColorParam(color));
                map.put(String.format(Locale.US, "photos[%1$d][photo_print]", i), "" + cartPrintItem.getPrintCount());
                map.put(String.format(Locale.US, "photos[%1$d][source_mode]", i), EditParams.getInstance().getCameraFacing().getValue());
            }
        } else {
            if (EditParams.getInstance().hasChanged()) {
                map.put("order_type", "1");

            } else {
                map.put("order_type", "2");
            }

            // Repeats the form builder's path selection, fallbacks included, so that each
            // photos[i] key gets the same colour as in the uploaded form.
            LinkedHashMap<String, String> imagePaths = new LinkedHashMap<>();

            if (EditParams.getInstance().isClothesChanged()) {
                if (EditParams.getInstance().hasChanged()) {
                    try
                    {
                        imagePaths.put(EditParams.getInstance().getBgColor(), EditParams.getInstance().getDressedPaths().get(EditParams.getInstance().getBgColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        imagePaths = EditParams.getInstance().getNormalPaths();
                    }
                } else {
                    try {
                        imagePaths = EditParams.getInstance().getDressedPaths();
                    } catch (Exception e) {
                        e.printStackTrace();
                        imagePaths = EditParams.getInstance().getNormalPaths();
                    }
                }
            } else {
                if (EditParams.getInstance().hasChanged()) {
                    imagePaths.put(EditParams.getInstance().getBgColor(), EditParams.getInstance().getNormalPaths().get(EditParams.getInstance().getBgColor()));
                } else {
                    imagePaths = EditParams.getInstance().getNormalPaths();
                }
            }

            int i = 0;
            for (Object key : imagePaths.keySet()) {
                String color = key.toString();

                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    map.put(String.format(Locale.US, "photos[%1$d][photo_spec]", i), "0");
                    map.put(String.format(Locale.US, "photos[%1$d][photo_width]", i), "" + EditParams.getInstance().getFirstIndex());
                    map.put(String.format(Locale.US, "photos[%1$d][photo_height]", i), "" + EditParams.getInstance().getSecondIndex());
                    map.put(String.format(Locale.US, "photos[%1$d][photo_name]", i), "自定义尺寸");
                } else {
                    map.put(String.format(Locale.US, "photos[%1$d][photo_spec]", i), EditParams.getInstance().getIdSize().getIndex());
                }

                map.put(String.format(Locale.US, "photos[%1$d][photo_bk]", i), IDSizeType.getColorParam(color));

                i++;
            }
        }

        // The map is turned into a string by MD5Utils.appendArgumentMapToMd5String, and that
        // string is hashed.
        return MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(map));
    }

    /**
     * Builds a signed pay request from the current user, the order parameters' paypack and the
     * chosen pay method. orderno is non-null only when paying for an existing order.
     */
    private PayRequestBean generatePayRequestBean(AppendForOrder appendForOrder, String payMethod, String orderpackinfo, String orderno) {
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setDeviceos("android" + Build.VERSION.RELEASE);
        payRequestBean.setDevicetype("app");
        payRequestBean.setSoftname("示例证件照");
        payRequestBean.setSoftversion("v" + "1.0.2.0");
        payRequestBean.setAccount(UserManager.getInstance().getUserInfo().getUsername());
        payRequestBean.setOrderpackinfo(orderpackinfo);
        payRequestBean.setPaymethod(payMethod);
        // Sends sellerversion as 1 with every pay request.
        payRequestBean.setSellerversion(1);
        payRequestBean.setOrderno(orderno);

        if (appendForOrder != null) {
            String appendForOrderJson = gson.toJson(appendForOrder);
            payRequestBean.setMemprofile(appendForOrderJson);
        }

        payRequestBean.buildDataSign();

        return payRequestBean;
    }

    //查询结果接口
    public Flowable<BaseResp> getOrderStateNew(String orderno) {
        // Reads the stored user's name, so a user must already be in UserManager.
        return api.getOrderStateNew(UserManager.getInstance().getUserInfo().getUsername(), orderno);
    }

    //获取支付宝自动续费签约参数
    public Flowable<AlipaySignResp> payalipayappsignagreement(int amount) {

        // Builds the renewal-signing request; amount both selects the product info and sets the
        // renewal price.
        AlipaySignRequestBean alipaySignRequestBean = new AlipaySignRequestBean();

        // An amount of exactly 78 selects the first product info string; any other amount selects
        // the second.
        if (amount == 78) {
            alipaySignRequestBean.setProductInfo("63D7B41C7A3EF4C50088DCF516F97A540D1E19BF2F78B7C89BDF05B2E0000BC4157D8E745F3533A7B98FD9E07CB9F32780467017F25F7699");
        } else {
            alipaySignRequestBean.setProductInfo("63D7B41C7A3EF4C5AC49AC5DB84A43800D1E19BF2F78B7C89BDF05B2E0000BC4157D8E745F3533A7B98FD9E07CB9F327BE1CEE4BED31B647");
        }

        // If no user is stored, the exception is caught and printed and the request goes on
        // without an account.
        try {
            alipaySignRequestBean.setAccount(UserManager.getInstance().getUserInfo().getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlipaySignRequestBean.Agreementinfo agreementinfo = new AlipaySignRequestBean.Agreementinfo();
        // Agreement terms: a period value of 12, a renewal price equal to amount, and no trial
        // period.
        agreementinfo.setPeriod_value(12);
        agreementinfo.setRenew_price(amount);
        agreementinfo.setIs_trial_period(0);
        alipaySignRequestBean.setAgreementinfo(agreementinfo);

        // Fixed payload values for package and platform.
        AlipaySignRequestBean.Sensorspayload sensorspayload = new AlipaySignRequestBean.Sensorspayload("com.example.idphoto", "Android", "Android");
        alipaySignRequestBean.setSensorspayload(sensorspayload);

        alipaySignRequestBean.buildDataSign();

        return api.payalipayappsignagreement(alipaySignRequestBean).compose(new CommonTransformer<>());
    }

    //获取订阅支付参数
    public Flowable<PaySubscribeResp> paySubscribeParm() {
        // Every field is fixed: price 78, product 653, package 728, language zh-cn.
        PaySubscribeRequestBean paySubscribeRequestBean = new PaySubscribeRequestBean();
        paySubscribeRequestBean.setOrderprice(78f);
        paySubscribeRequestBean.setProductid(653);
        paySubscribeRequestBean.setPackageid(728);
        paySubscribeRequestBean.setSoftname("示例证件照");
        paySubscribeRequestBean.setSoftversion("V3.7.0");
        paySubscribeRequestBean.setLanguage("zh-cn");
        paySubscribeRequestBean.buildDataSign();
        // Returned without CommonTransformer, unlike the login and price calls.
        return api.paySubscribeParm(paySubscribeRequestBean);
    }

    public Flowable<VipPriceResp> getPrice() {
        // The price response goes through the same CommonTransformer as the login calls.
        Flowable<VipPriceResp> ret = api.getVipPrice().compose(new CommonTransformer<>());
        return ret;
    }
}
