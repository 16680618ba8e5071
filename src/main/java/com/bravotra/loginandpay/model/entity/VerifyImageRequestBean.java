/*
 * Captcha request with four integer fields set only by the constructor; like the other request
 * beans, it extends RequestBean.
 */
package com.bravotra.loginandpay.model.entity;

public class VerifyImageRequestBean extends RequestBean {
    private int verifyword;
    private int questionid;
    private int captcha;
    private int captchatype;

    public VerifyImageRequestBean(int verifyword, int questionid, int captcha, int captchatype) {
        this.verifyword = verifyword;
        this.questionid = questionid;
        this.captcha = captcha;
        this.captchatype = captchatype;
    }
}
