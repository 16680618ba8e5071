/*
 * Holds the login library's setup: server address and credentials, which login methods are
 * switched on, and the resource ids and colors the login screens use. A caller creates a Builder
 * with the six required strings, chains setters that each return the same Builder, then calls
 * build to wrap it in a LoginConfig. The config keeps a reference to that Builder instead of
 * copying its fields, so values are read back through getBuilder and the Builder getters.
 * LoginSdk, in the same package, also reads some fields directly. Both classes implement
 * Serializable, so the wrapped Builder and its values are serialized with the config.
 */
package com.bravotra.loginandpay.core;

import com.bravotra.loginandpay.R;

import java.io.Serializable;

public class LoginConfig implements Serializable {

    /**
     * Package-private so LoginSdk can read fields such as appId, appSecret and the enabled flags
     * without getters; it is the only state a config has.
     */
    Builder builder;

    /**
     * Private, so build is the only way to get an instance; the builder passed in is kept, not
     * copied.
     */
    private LoginConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * The Builder is both the setter target and the live store behind a built config, so a setter
     * called after build still changes what that config reports.
     */
    public static class Builder implements Serializable {

        /**
         * 基础信息配置
         */
        String appId;
        String channelCode;//渠道编码
        String gameKey;
        /**
         * There is no getter for appSecret; LoginSdk.getAppSecret reads this field directly.
         */
        String appSecret;
        String baseUrl;
        /**
         * The only constructor always replaces this with its extraInfo argument, and stores null
         * if null is passed.
         */
        String extraInfo = "";//额外参数
        /**
         * LoginSdk.init writes this value to SpUtil under KEY_APP_NAME, so this default is stored
         * whenever setStoreName is not called.
         */
        String storeName = "loginLib";//应用简称

        /**
         * 功能配置
         */
        boolean autoLogin;
        /**
         * wechatEnabled has no setter of its own: only setWechatAppId turns it on, and nothing in
         * Builder turns it off again.
         */
        boolean wechatEnabled;//启用微信登录
        boolean oneKeyEnabled;//一键登录
        boolean thirdPartyEnabled;

        String wechatAppId;//微信AppID
        String thirdPartyAppId;
        /**
         * Set only by setThirdLoginAppId. When it is true, LoginSdk builds a QqLoginManager from
         * thirdLoginAppId and opens ThirdLoginActivity instead of PhoneLoginActivity.
         */
        boolean thirdLoginEnabled;//启用第三方登录
        String thirdLoginAppId;//第三方登录AppId

        /**
         * 界面选项配置
         */
        int themeId = -1;//自定义主题
        /**
         * From here through linkColor the defaults are ids from the library's R class: drawable
         * ids first, then color ids from titleColor on. Values passed to these setters must be
         * resource ids of the same kind.
         */
        int pageBackground = R.drawable.loginlib_shape_white_bg;//主页背景
        int backIcon = R.drawable.loginlib_ic_back_black;//返回按钮
        int logoIcon = R.drawable.loginlib_ic_launcher;//标题栏logo
        int phoneLoginButtonBg = R.drawable.loginlib_select_bg_phone_login;//登录按钮
        int checkBoxSelector = R.drawable.loginlib_selector_check_box_button;//复选框选择器
        int dialogBackground = R.drawable.loginlib_shape_round_dialog_background; //弹窗圆角背景
        int privacyCancelBg = R.drawable.loginlib_shape_privacy_cancel;//取消背景
        int privacyOkBg = R.drawable.loginlib_shape_privacy_ok;//确定背景
        int titleColor = R.color.loginlib_black;//标题颜色
        int buttonColor = R.color.loginlib_black;//按钮颜色
        int linkColor = R.color.loginlib_black;//链接颜色

        /**
         * Unlike titleColor above, these fields hold literal ARGB color ints rather than resource
         * ids. setBackgroundColor and setTextColor therefore expect a color value, not an R.color
         * id.
         */
        int backgroundColor = 0xFFF14A4A;//背景颜色
        int textColor = 0xFF333333;//文字颜色
        int titleBarColor = 0xFFFFFFFF;//标题栏背景色
        String customText = "";//自定义文本

        /**
         * Builder has no setter for hidePrivacy, titleBarColor, buttonTextColor,
         * phoneLoginEnabled, vipMode, testPhone, thirdPartyEnabled or privacyCancelBg. Outside
         * this package, the getters return only their initial values.
         */
        boolean hidePrivacy = false;//隐藏隐私页面

        int hintColor = 0xFF999999;
        int buttonTextColor = 0xFFFFFFFF;//按钮文字颜色

        boolean phoneLoginEnabled = true;//手机号登录
        boolean vipMode;//会员用户显示提示、退出前确认
        String userAgreementUrl = "";//用户协议地址
        String privacyPolicyUrl = "";//隐私政策地址
        String sdkInfo = "";//一键登录SDK密钥
        /**
         * Null unless assigned from within the package, so getTestPhone can return null.
         */
        String testPhone;//测试手机号：绑定时按登录处理

        /**
         * The parameter order (appId, baseUrl, appSecret, channelCode, gameKey, extraInfo) differs
         * from the field order. All six are Strings, so swapped arguments still compile.
         */
        public Builder(String appId, String baseUrl, String appSecret
                , String channelCode, String gameKey, String extraInfo) {
            this.appId = appId;
            this.baseUrl = baseUrl;
            this.appSecret = appSecret;
            this.channelCode = channelCode;
            this.gameKey = gameKey;
            this.extraInfo = extraInfo;
        }

        public Builder setStoreName(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public Builder setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return this;
        }


        /**
         * 设置第三方登录AppId
         */
        public Builder setThirdLoginAppId(String thirdLoginAppId) {
            // The flag and the id are set together, so passing null still switches third-party
            // login on. setWechatAppId below behaves the same way.
            this.thirdLoginEnabled = true;
            this.thirdLoginAppId = thirdLoginAppId;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatEnabled = true;
            this.wechatAppId = wechatAppId;
            return this;
        }

        /**
         * This flag alone is enough for LoginSdk.init, which rejects a config unless one-key or
         * third-party login is enabled.
         */
        public Builder enableOneKeyLogin() {
            this.oneKeyEnabled = true;
            return this;
        }


        public Builder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setPageBackground(int pageBackground) {
            this.pageBackground = pageBackground;
            return this;
        }

        public Builder setBackIcon(int backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        public Builder setLogoIcon(int logoIcon) {
            this.logoIcon = logoIcon;
            return this;
        }

        public Builder setPhoneLoginButtonBg(int phoneLoginButtonBg) {
            this.phoneLoginButtonBg = phoneLoginButtonBg;
            return this;
        }

        public Builder setCheckBoxSelector(int checkBoxSelector) {
            this.checkBoxSelector = checkBoxSelector;
            return this;
        }

        public Builder setDialogBackground(int dialogBackground) {
            this.dialogBackground = dialogBackground;
            return this;
        }


        public Builder setPrivacyOkBg(int privacyOkBg) {
            this.privacyOkBg = privacyOkBg;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setButtonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setHintColor(int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public Builder setLinkColor(int linkColor) {
            this.linkColor = linkColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public int getCheckBoxSelector() {
            return checkBoxSelector;
        }

        public Builder setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
            return this;
        }

        public Builder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public Builder setSdkInfo(String sdkInfo) {
            this.sdkInfo = sdkInfo;
            return this;
        }

        public Builder setCustomText(String customText) {
            this.customText = customText;
            return this;
        }

        /**
         * Returns a new LoginConfig around this same Builder, so calling build twice gives two
         * configs that share every value.
         */
        public LoginConfig build() {
            return new LoginConfig(this);
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getGameKey() {
            return gameKey;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getStoreName() {
            return storeName;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }

        public int getThemeId() {
            return themeId;
        }

        public int getPageBackground() {
            return pageBackground;
        }

        public int getLogoIcon() {
            return logoIcon;
        }

        public int getBackIcon() {
            return backIcon;
        }

        public int getPhoneLoginButtonBg() {
            return phoneLoginButtonBg;
        }


        public int getDialogBackground() {
            return dialogBackground;
        }

        public int getPrivacyCancelBg() {
            return privacyCancelBg;
        }

        public int getPrivacyOkBg() {
            return privacyOkBg;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getButtonColor() {
            return buttonColor;
        }

        public int getLinkColor() {
            return linkColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getHintColor() {
            return hintColor;
        }

        public int getTitleBarColor() {
            return titleBarColor;
        }

        public boolean isThirdLoginEnabled() {
            return thirdLoginEnabled;
        }

        public boolean isWechatEnabled() {
            return wechatEnabled;
        }

        public boolean isThirdPartyEnabled() {
            return thirdPartyEnabled;
        }

        public boolean isOneKeyEnabled() {
            return oneKeyEnabled;
        }

        public boolean isHidePrivacy() {
            return hidePrivacy;
        }

        public String getCustomText() {
            return customText;
        }

        public int getButtonTextColor() {
            return buttonTextColor;
        }

        public boolean isPhoneLoginEnabled() {
            return phoneLoginEnabled;
        }

        public boolean isVipMode() {
            return vipMode;
        }

        public String getUserAgreementUrl() {
            return userAgreementUrl;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }

        public String getTestPhone() {
            return testPhone;
        }
    }
}
