/*
 * Holds PolicyListener, which PolicyDialogFragment calls for agree, disagree and taps on either
 * agreement link.
 */
package com.hd.rectificationlib.policy;

public class PolicyCallbacks {

    /**
     * 协议点击监听接口
     */
    public interface PolicyListener {
        void onDisagree();
        void onAgree();
        void onPrivacyPolicyClick();
        void onUserAgreementClick();
    }

}
