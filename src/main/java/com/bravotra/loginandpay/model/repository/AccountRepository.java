/*
 * Sends account requests (virtual registration, WeChat, QQ and phone login, binding, SMS and image
 * checks, sign-out, profile and server time) through one LoginApi proxy built from the shared
 * HttpClient. Each method fills a request bean, calls the matching LoginApi endpoint and passes
 * the result through ResultTransformer. It returns the Flowable without subscribing, so nothing is
 * sent until the caller subscribes. The bind methods read the current user token from
 * UserLiveData, so a user must already be logged in before they are called.
 */
package com.bravotra.loginandpay.model.repository;

import io.reactivex.Flowable;

import com.bravotra.loginandpay.model.api.LoginApi;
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
import com.bravotra.loginandpay.model.entity.UserLiveData;
import com.bravotra.loginandpay.model.entity.VerifyImageRequestBean;
import com.bravotra.loginandpay.model.entity.VirtualRegisterRequestBean;
import com.bravotra.loginandpay.model.entity.WechatLoginRequestBean;
import com.bravotra.loginandpay.network.ResultTransformer;

/**
 * 账户仓库类
 */
public class AccountRepository extends BaseRepository2 {
  /**
   * Lazily created single instance, shared by every caller of getInstance.
   */
  private static AccountRepository instance;
  /**
   * Java runs field initializers after the BaseRepository2 constructor, so client is already set
   * when this proxy is created.
   */
  private final LoginApi api = client.create(LoginApi.class);

  private AccountRepository() {
  }

  /**
   * Synchronized so that two threads calling this at once cannot each build their own instance.
   */
  public static synchronized AccountRepository getInstance() {
    if (instance == null) {
      instance = new AccountRepository();
    }
    return instance;
  }

  public Flowable<LoginResp> registerVirtual() {
    VirtualRegisterRequestBean registerRequest = new VirtualRegisterRequestBean();
    // deviceType is the constant inherited from BaseRepository2.
    registerRequest.setDevicetype(deviceType);
    return api.registerVirtual(registerRequest.build()).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> wechatLogin(String code) {
    WechatLoginRequestBean request = new WechatLoginRequestBean(code, 1).build();
    return api.loginWechat(request).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> qqLogin(String qqOpenId, String qqOpenKey, String qqAccessToken) {
    QQLoginRequestBean requestBean = new QQLoginRequestBean(qqOpenId, qqOpenKey, qqAccessToken, 1).build();
    return api.loginQq(requestBean).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> openIdBind(String openId, String openIdKey, String openIdType, int loginType) {
    // If UserLiveData holds no user, getValue() returns null and this throws NullPointerException
    // before any request is made.
    OpenIdBindRequestBean requestBean = new OpenIdBindRequestBean(UserLiveData.getInstance().getValue().getUsertoken(), openId, loginType, openIdKey, openIdType).build();
    return api.bindOpenId(requestBean).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> phoneBind(String phone, String smsCode, String password) {
    PhoneBindRequestBean requestBean = new PhoneBindRequestBean(UserLiveData.getInstance().getValue().getUsertoken(), phone, smsCode, password, 3).build();
    return api.bindPhone(requestBean).compose(new ResultTransformer());
  }

  public Flowable<BaseResp> verifyImage(int verifyWord, int questionId, int captcha, int captchaType) {
    VerifyImageRequestBean requestBean = new VerifyImageRequestBean(verifyWord, questionId, captcha, captchaType).build();
    return api.verifyImage(requestBean).compose(new ResultTransformer());
  }

  public Flowable<BaseResp> sendSms(String phone) {
    // Sends the "quicklogin" scene with a null code to the verifySms endpoint. sendSmsWithCode
    // below passes a code and uses verifySmsCode instead.
    SmsRequestBean requestBean = new SmsRequestBean(phone, "quicklogin", 0, null).build();
    return api.verifySms(requestBean).compose(new ResultTransformer());
  }

  public Flowable<BaseResp> sendSmsWithCode(String phone, String code) {
    SmsRequestBean requestBean = new SmsRequestBean(phone, "quicklogin", 0, code).build();
    return api.verifySmsCode(requestBean).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> phoneLogin(String phone, String smsCode) {
    // Quick phone login without an extra code goes to loginPhoneQuick. The variant below passes
    // the code and uses loginQuick.
    PhoneLoginRequestBean requestBean = new PhoneLoginRequestBean(phone, smsCode, 0, null, 1).build();
    return api.loginPhoneQuick(requestBean).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> phoneLoginWithCode(String phone, String code, String smsCode) {
    // The parameter order is (phone, code, smsCode), but the bean takes smsCode before code, so
    // the two are swapped here on purpose.
    PhoneLoginRequestBean requestBean = new PhoneLoginRequestBean(phone, smsCode, 0,  code, 1).build();
    return api.loginQuick(requestBean).compose(new ResultTransformer());
  }

  public Flowable<BindAccelerateResp> bindAccelerate(String accessToken) {
    BindAccelerateRequestBean requestRawBean = new BindAccelerateRequestBean();
    requestRawBean.setAccesstoken(accessToken);
    // Needs a logged-in user in UserLiveData, just like openIdBind and phoneBind.
    requestRawBean.setUsertoken(UserLiveData.getInstance().getValue().getUsertoken());
    return api.bindAccelerate(requestRawBean.build()).compose(new ResultTransformer());
  }

  public Flowable<LoginResp> loginAccelerate(String userToken) {
    LoginAccelerateRequestBean requestRawBean = new LoginAccelerateRequestBean();
    // The userToken argument is stored in the bean's accesstoken field. No user token from
    // UserLiveData is read here.
    requestRawBean.setAccesstoken(userToken);
    requestRawBean.setShowvip(1);
    return api.loginAccelerate(requestRawBean.build()).compose(new ResultTransformer());
  }

  public Flowable<BaseResp> signOut(String username, String usertoken) {
    SignoutRequestBean requestBean = new SignoutRequestBean();
    requestBean.setAccount(username);
    requestBean.setUsertoken(usertoken);
    return api.signOut(requestBean.build()).compose(new ResultTransformer());
  }
  public Flowable<LoginResp> getMemProfile(String useraccount, String usertoken) {
    // Reuses SignoutRequestBean because the profile request carries the same account and token
    // pair, only to a different endpoint.
    SignoutRequestBean requestRawBean = new SignoutRequestBean();
    requestRawBean.setAccount(useraccount);
    requestRawBean.setUsertoken(usertoken);
    return api.getMemProfile(requestRawBean.build()).compose(new ResultTransformer());
  }

  public Flowable<TimeStamp> getTimestamp() {
    // Has no request body. TimeSync subscribes to this to compute its clock offset.
    return api.getUtcTime().compose(new ResultTransformer());
  }
}
