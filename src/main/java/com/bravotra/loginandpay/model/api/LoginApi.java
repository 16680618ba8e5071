/*
 * Declares the Retrofit endpoints for the login side of the SDK: fetching server time, sending and
 * checking SMS codes, fetching image codes, quick and third-party logins, anonymous registration,
 * account and openid binding, profile lookup, sign-out and accelerate login or binding. Each
 * method returns an RxJava Flowable, so with Retrofit's RxJava adapter the request only runs when
 * that Flowable is subscribed. Every POST body is a RequestBean subclass whose signature fields
 * are filled only when build() has been called on it, so callers build the bean before passing it
 * in.
 */
package com.bravotra.loginandpay.model.api;

import io.reactivex.Flowable;

import com.bravotra.loginandpay.model.entity.BaseResp;
import com.bravotra.loginandpay.model.entity.BindAccelerateRequestBean;
import com.bravotra.loginandpay.model.entity.BindAccelerateResp;
import com.bravotra.loginandpay.model.entity.LoginAccelerateRequestBean;
import com.bravotra.loginandpay.model.entity.LoginResp;
import com.bravotra.loginandpay.model.entity.OpenIdBindRequestBean;
import com.bravotra.loginandpay.model.entity.PhoneBindRequestBean;
import com.bravotra.loginandpay.model.entity.PhoneLoginRequestBean;
import com.bravotra.loginandpay.model.entity.QQLoginRequestBean;
import com.bravotra.loginandpay.model.entity.SignoutRequestBean;
import com.bravotra.loginandpay.model.entity.SmsRequestBean;
import com.bravotra.loginandpay.model.entity.TimeStamp;
import com.bravotra.loginandpay.model.entity.VerifyImageRequestBean;
import com.bravotra.loginandpay.model.entity.VerifyImageResp;
import com.bravotra.loginandpay.model.entity.VirtualRegisterRequestBean;
import com.bravotra.loginandpay.model.entity.WechatLoginRequestBean;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path. getUtcTime
 * is the only GET and takes no body. Four POSTs (loginQuick, loginPhoneQuick, bindPhone,
 * bindOpenId) pin JSON content type and the zh-CN language header; the others take whatever
 * headers the client adds. loginQuick and loginPhoneQuick share PhoneLoginRequestBean but hit
 * different paths, and so do verifySmsCode and verifySms with SmsRequestBean. getMemProfile and
 * signOut both take SignoutRequestBean.
 */
public interface LoginApi {
    /**
     * 获取时间戳
     */
    @GET("api/v4/getutctime")
    Flowable<TimeStamp> getUtcTime();

// ---------------------------------免注册----------------------------------

    /**
     * 发送短信验证码
     */
    @POST("api/v4/smsverify")
    Flowable<BaseResp> verifySmsCode(@Body SmsRequestBean requestBean);

    /**
     * 快捷登录/注册
     * 领取体验会员
     */
    @Headers(value = {"Content-Type: application/json","Accept: application/json","Accept-Language:zh-CN"})
    @POST("api/v4/loginquick")
    Flowable<LoginResp> loginQuick(@Body PhoneLoginRequestBean requestBean);

    /**
     * 查询用户信息
     */
    @POST("api/v4/memprofile")
    Flowable<LoginResp> getMemProfile(@Body SignoutRequestBean requestBean);

// ---------------------------------手机号注册登陆-----------------------------------------
    /**
     * 手机号登录前验证短信验证码
     */
    @POST("api/v4/safsmsverify")
    Flowable<BaseResp> verifySms(@Body SmsRequestBean requestBean);

    /**
     * 快捷登录/注册 (短信验证码登陆)
     */
    @Headers(value = {"Content-Type: application/json","Accept: application/json","Accept-Language:zh-CN"})
    @POST("api/v4/safloginquick")
    Flowable<LoginResp> loginPhoneQuick(@Body PhoneLoginRequestBean requestBean);

    /**
     * 登出
     */
    @POST("api/v4/signout")
    Flowable<BaseResp> signOut(@Body SignoutRequestBean requestBean);

    /**
     * 获取图形验证码
     */
    @POST("api/v4/imgverify")
    Flowable<VerifyImageResp> verifyImage(@Body VerifyImageRequestBean requestBean);

    /**
     * 绑定子账号
     */
    @Headers(value = {"Content-Type: application/json","Accept: application/json","Accept-Language:zh-CN"})
    @POST("api/v4/virtualactbind")
    Flowable<LoginResp> bindPhone(@Body PhoneBindRequestBean requestBean);

    /**
     * 绑定openid
     */
    @Headers(value = {"Content-Type: application/json","Accept: application/json","Accept-Language:zh-CN"})
    @POST("api/v4/virtualactbindopenid")
    Flowable<LoginResp> bindOpenId(@Body OpenIdBindRequestBean requestBean);

    /**
     * 匿名登录
     */
    @POST("api/v4/virtualactregister")
    Flowable<LoginResp> registerVirtual(@Body VirtualRegisterRequestBean requestBean);

    /**
     * 微信登陆
     */
    @POST("api/v4/loginappwechat")
    Flowable<LoginResp> loginWechat(@Body WechatLoginRequestBean requestBean);

    /**
     * qq登陆注册
     */
    @POST("api/v4/loginappqq")
    Flowable<LoginResp> loginQq(@Body QQLoginRequestBean requestBean);

    /**
     * 回传子账号和加速token，进行加速登录(标准版)
     */
    @POST("api/v4/loginaccelerate")
    Flowable<LoginResp> loginAccelerate(@Body LoginAccelerateRequestBean requestBean );

    /**
     * 回传子账号和加速token，对前一个token进行加速绑定(标准版)
     */
    @POST("api/v4/bindaccelerate")
    Flowable<BindAccelerateResp> bindAccelerate(@Body BindAccelerateRequestBean requestBean);
}
