package com.bravotra.loginandpay.model.api;

import com.bravotra.loginandpay.model.entity.BaseResp;
import com.bravotra.loginandpay.model.entity.pay.PayOrderBean;
import com.bravotra.loginandpay.model.entity.pay.PayapporderRequestBean;
import com.bravotra.loginandpay.model.entity.pay.WeChatAppIdEntity;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 支付接口。getWechatAppId 和 queryPayOrder 的请求体是已签名的JSON字符串
 */
public interface PaymentApi {
    /**
     * 下单
     */
    @POST("api/v4/payapporder")
    Flowable<PayOrderBean> createPayOrder(@Body PayapporderRequestBean requestBean);

    /**
     * 获取支付用的微信AppID
     */
    @POST("api/v4/wechatappid")
    Flowable<WeChatAppIdEntity> getWechatAppId(@Body String json);

    /**
     * 查询订单支付状态
     */
    @POST("api/v4/payorderstate")
    Flowable<BaseResp> queryPayOrder(@Body String json);
}
