/*
 * The launcher activity. It sets its layout, then asks PolicyPreferences whether the user has
 * agreed. If so, it goes straight to MainActivity; otherwise it shows PolicyDialogFragment with
 * itself as the PolicyListener. Agree moves on to main and disagree closes the splash. The two
 * link callbacks open WebViewActivity with a title and a URL from UrlConfig, leaving the splash
 * underneath.
 */
package com.solnero.fastidphoto.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.hd.rectificationlib.policy.PolicyCallbacks;
import com.hd.rectificationlib.policy.PolicyDialogFragment;
import com.hd.rectificationlib.policy.PolicyPreferences;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.WebViewActivity;

/**
 * Launcher. Until the user has agreed to the user agreement and privacy policy, the consent
 * dialog is shown; after agreeing (now or on an earlier start) the app goes on to MainActivity.
 */
public class SplashActivity extends AppCompatActivity implements PolicyCallbacks.PolicyListener {

    /**
     * The fragment tag under which the consent dialog is added to the support fragment manager.
     */
    private static final String POLICY_TAG = "policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
        if (PolicyPreferences.create(this).isAgreed()) {
            toMain();
            // The return stops the consent dialog from also being shown once navigation has
            // started.
            return;
        }
        PolicyDialogFragment dialog = new PolicyDialogFragment();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), POLICY_TAG);
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    public void onDisagree() {
        // Disagreeing only finishes the splash. MainActivity is never started and nothing is
        // recorded here.
        finish();
    }

    @Override
    public void onAgree() {
        toMain();
    }

    @Override
    public void onPrivacyPolicyClick() {
        // The true flag asks getAgreementUrl for the privacy policy. The user agreement below
        // passes false.
        ActivityNavigator.getInstance().startWithParcelable(this, WebViewActivity.class,
                new WebConfig(getString(R.string.privacy_policy), UrlConfig.INSTANCE.getAgreementUrl(this, true)));
    }

    @Override
    public void onUserAgreementClick() {
        ActivityNavigator.getInstance().startWithParcelable(this, WebViewActivity.class,
                new WebConfig(getString(R.string.user_agreement), UrlConfig.INSTANCE.getAgreementUrl(this, false)));
    }
}
