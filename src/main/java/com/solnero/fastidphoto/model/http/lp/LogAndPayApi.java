/*
 * Retrofit contract for login, payment and order calls. Methods that take a request bean send it
 * as the body through the Retrofit converter, and ParamsInterceptor adds no signing fields to such
 * bodies. Form-encoded methods send only the caller's fields, and ParamsInterceptor turns those
 * POSTs into signed JSON. getTimeStamp supplies the server time that CommonTransformer saves for
 * later timestamps.
 */
package com.solnero.fastidphoto.model.http.lp;

import io.reactivex.Flowable;

import com.solnero.fastidphoto.model.http.lp.bean.AlipaySignResp;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.BindAccelerateRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.BindAccelerateResp;
import com.solnero.fastidphoto.model.http.lp.bean.LoginAccelerateRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.LoginResp;
import com.solnero.fastidphoto.model.http.lp.bean.MemprofileResp;
import com.solnero.fastidphoto.model.http.lp.bean.OrderListResp;
import com.solnero.fastidphoto.model.http.lp.bean.OrderParamResp;
import com.solnero.fastidphoto.model.http.lp.bean.PayRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.PaySubscribeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.PaySubscribeResp;
import com.solnero.fastidphoto.model.http.lp.bean.SignoutRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.TimeStamp;
import com.solnero.fastidphoto.model.http.lp.bean.VipPriceResp;
import com.solnero.fastidphoto.model.http.lp.bean.VirtualOrderRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.VirtualRegisterRequestBean;
import com.solnero.fastidphoto.model.order.OrderInfoSingle;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface LogAndPayApi {

    @POST("/api/v4/virtualactregister")
    Flowable<LoginResp> login(@Body VirtualRegisterRequestBean virtualRegisterRequest);


    //获取虚拟订单
    @POST("/api/v4/idphoto/payvirtualorder")
    Flowable<AppOrderResp> payVirtualOrder(@Body VirtualOrderRequestBean virtualOrderRequestBean);


    //get vip price
    @GET("https://cloud-config.example/android_cloud_json/idphoto/idphoto_3.5.0.json")
    Flowable<VipPriceResp> getVipPrice();

    @POST("/api/v4/payapporder")
    Flowable<AppOrderResp> payAppOrder(@Body PayRequestBean payRequestBean);

    /**
     * Sends no account or token, only the product id, price and package id.
     */
    @FormUrlEncoded
    @POST("/api/v4/payorderparm")
    Flowable<OrderParamResp> getOrderEncryptionParameters(@Field("productid") int productid,
                                                            @Field("orderprice") float orderprice,
                                                            @Field("packageid") int packageid);

    /**
     * Same endpoint as getOrderState, but returns the raw body and leaves parsing to the caller.
     */
    @FormUrlEncoded
    @POST("/api/v4/payorderstate")
    Flowable<ResponseBody> _getOrderState(@Field("account") String account,
                                       @Field("orderno") String orderno);

    @FormUrlEncoded
    @POST("/api/v4/payorderstate")
    Flowable<BaseResp> getOrderState(@Field("account") String account,
                                       @Field("orderno") String orderno);

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path instead of
     * its root, unlike the other endpoints here.
     */
    @FormUrlEncoded
    @POST("api/v4/orderdetails")
    Flowable<BaseResp> getOrderStateNew(@Field("account") String account,
                                             @Field("orderno") String orderno);

    @FormUrlEncoded
    @POST("/api/v4/idphoto/order-photo/retry-order")
    Flowable<BaseResp> retryorder(@Field("account") String account,
                                    @Field("usertoken") String usertoken,
                                    @Field("orderno") String orderno,
                                    @Field("retry_orderno") String retry_orderno);




    /**
     * querytype is an int here, whereas OrderApi's order-list queries send it as a string.
     */
    @FormUrlEncoded
    @POST("/api/v4/memorder")
    Flowable<OrderListResp> getOrderList(@Field("account") String account,
                                           @Field("usertoken") String usertoken,
                                           @Field("querytype") int querytype);


    /**
     * Same path as OrderApi.getOrderDetailFromOrderNo, but the reply is parsed here as
     * OrderInfoSingle instead of PrintOrderItem.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/order-data")
    Flowable<OrderInfoSingle> getOrderDetailDataFromOrderNo(@Field("account") String account,
                                                               @Field("usertoken") String usertoken,
                                                               @Field("orderno") String orderno);

    @FormUrlEncoded
    @POST("/api/v4/idphoto/order-cancel")
    Flowable<BaseResp> cancelOrder(@Field("account") String account,
                                     @Field("usertoken") String usertoken,
                                     @Field("orderno") String orderno);

    /**
     * This is a GET, so ParamsInterceptor leaves it untouched; CommonTransformer calls it before a
     * request when TimeStampUtil.invalid() returns false.
     */
    @GET("/api/v4/getutctime")
    Flowable<TimeStamp> getTimeStamp();

    /**
     * Uses SignoutRequestBean as the body, the same bean type that signout takes.
     */
    @POST("/api/v4/memprofile")
    Flowable<MemprofileResp> memprofile(@Body SignoutRequestBean signoutRequestBean);

    @POST("/api/v4/signout")
    Flowable<BaseResp> signout(@Body SignoutRequestBean signoutRequestBean);

    @POST("/api/v4/loginaccelerate")
    Flowable<LoginResp> loginAccelerate(@Body LoginAccelerateRequestBean loginAccelerateRequestBean);

    @POST("/api/v4/bindaccelerate")
    Flowable<BindAccelerateResp> bindAccelerate(@Body BindAccelerateRequestBean bindAccelerateRequestBean);

    /**
     * A multipart body is not a FormBody, so ParamsInterceptor passes this upload through
     * unchanged.
     */
    @POST("/api/v4/idphoto/order-photo/multi-upload")
    Flowable<BaseResp> multiupload(@Body MultipartBody body);

    /**
     * The bean's datasign must already be built with buildDataSign, because JSON bodies are not
     * signed by the interceptor.
     */
    @POST("/api/v4/payalipayappsignagreement")
    Flowable<AlipaySignResp> payalipayappsignagreement(@Body AlipaySignRequestBean bindAccelerateRequestBean);

    @POST("/api/v4/PaySubscribeParm")
    Flowable<PaySubscribeResp> paySubscribeParm(@Body PaySubscribeRequestBean payRequestBean);

}
