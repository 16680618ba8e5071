/*
 * Shows an about page with a version label, the app name, an update indicator and clickable
 * entries that open web pages or personal-information pages. onCreate initializes
 * PersonalInfoHelper and then attaches one click listener to all the entries. onResume sets the
 * update label from whether the file path saved under "installURL" still exists. checkHaveUpdate
 * reads that label's text back as its only state, so the label both displays and records which
 * state it is in. Each click is reported to SensorsDataAutoTrackHelper once, whichever branch it
 * takes, and onDestroy calls PersonalInfoHelper.clearLogin.
 */
package com.solnero.fastidphoto.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bravotra.loginandpay.core.WebActivity;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.DialogLayoutBinding;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.PersonalInfoHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * 关于我们
 */
public class AboutAppActivity extends BaseActivity2<DialogLayoutBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    public String getPageName() {
        return getString(R.string.string_about_us);
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig().setTitle(getPageName()).setNavigationIconRes(R.mipmap.icon_fh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any listener is attached, so the helper is configured by the time a click
        // reaches openInfoPage.
        PersonalInfoHelper.INSTANCE.initPersonalConfig(this);
        getViewDataBinding().labelOne.setText(getString(R.string.string_profile3) + " V1.0.2.0");
        getViewDataBinding().pageOne.setOnClickListener(this);
        getViewDataBinding().pageTwo.setOnClickListener(this);
        getViewDataBinding().pageThree.setOnClickListener(this);
        getViewDataBinding().pageFour.setOnClickListener(this);
        getViewDataBinding().pageFive.setOnClickListener(this);
        getViewDataBinding().pageSix.setOnClickListener(this);
        getViewDataBinding().titleText.setOnClickListener(this);
        getViewDataBinding().labelThree.setText(getString(R.string.app_name));
    }

    /**
     * 是否有新版本
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so returning from elsewhere refreshes the label. An empty
        // value and a path whose file is gone both give the same grey no-update text.
        String path = SpUtils.getString("installURL");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // Red text with string_havenew marks that the stored file is present.
                // checkHaveUpdate relies on this text differing from string_havenotnew.
                getViewDataBinding().labelTwo.setText(R.string.string_havenew);
                getViewDataBinding().labelTwo.setTextColor(getResources().getColor(R.color.color_FF0000));
            } else {
                getViewDataBinding().labelTwo.setText(R.string.string_havenotnew);
                getViewDataBinding().labelTwo.setTextColor(getResources().getColor(R.color.color_ACACAC));
            }
        } else {
            getViewDataBinding().labelTwo.setText(R.string.string_havenotnew);
            getViewDataBinding().labelTwo.setTextColor(getResources().getColor(R.color.color_ACACAC));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    public void onClick(View view) {
        // Six cases ignore a click that comes within a second of the last one, as decided by
        // CommonUtils.isOneSecondElapsed; they still track the view before returning early. The
        // update case has no such check. Ids matching no case only reach the tracking call at the
        // end.
        switch (view.getId()) {
            case R.id.menu_relativelayout3:
                checkHaveUpdate();
                break;
            case R.id.menu_relativelayout4:
                if (!CommonUtils.isOneSecondElapsed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // 过滤掉连续点击
                    return;
                }
                WebActivity.start(this, UrlConfig.INSTANCE.getAgreementUrl(this, false), getString(R.string.loginlib_user_agreement_));
                break;
            case R.id.menu_relativelayout5:
                if (!CommonUtils.isOneSecondElapsed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // 过滤掉连续点击
                    return;
                }
                WebActivity.start(this, UrlConfig.INSTANCE.getAgreementUrl(this, true), getString(R.string.loginlib_privacy_policy_));
                break;
            case R.id.menu_relativelayout6:
                if (!CommonUtils.isOneSecondElapsed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // 过滤掉连续点击
                    return;
                }
                // The three info pages differ only in the key string passed: "personal", "third"
                // or "policy".
                PersonalInfoHelper.INSTANCE.openInfoPage(this, "personal");
                break;
            case R.id.menu_relativelayout7:
                if (!CommonUtils.isOneSecondElapsed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // 过滤掉连续点击
                    return;
                }
                PersonalInfoHelper.INSTANCE.openInfoPage(this, "third");

                break;
            case R.id.menu_relativelayout8:
                if (!CommonUtils.isOneSecondElapsed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // 过滤掉连续点击
                    return;
                }
                PersonalInfoHelper.INSTANCE.openInfoPage(this, "policy");
                break;
            case R.id.filing_number: {
                if (!CommonUtils.isOneSecondElapsed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // 过滤掉连续点击
                    return;
                }
                WebActivity.start(this, UrlConfig.INSTANCE.getBeianUrlLink(), getString(R.string.filing_number_title));
            }
            default:
                break;
        }
        // Shared tracking call for branches that did not return early, so each click is reported
        // exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkHaveUpdate() {
        // Compares the label's current text with string_havenotnew. Any other text, including the
        // text onResume sets when the install file exists, leads to showUpdateDialog.
        if (!TextUtils.equals(getViewDataBinding().labelTwo.getText().toString(), getString(R.string.string_havenotnew))) {
            showUpdateDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PersonalInfoHelper.INSTANCE.clearLogin();
    }
}
