/*
 * Shows the account-deletion page in a WebView built in code. onCreate configures it, adds it over
 * the whole bound root and loads the url. Back presses step through the page history before
 * leaving the screen.
 */
package com.solnero.fastidphoto.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.ActivityLogoutBinding2;
import com.solnero.fastidphoto.domain.UrlConfig;

/**
 * 注销账号: shows the account-deletion H5 page (UrlConfig.getAccountLogoutUrl) in a WebView
 * added to the bound root.
 */
public class LogoutActivity extends BaseActivity<ActivityLogoutBinding2, BaseViewModel> {
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig().setTitle("注销账号").setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onNavClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        ((ViewGroup) getViewDataBinding().getRoot()).addView(mWebView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(UrlConfig.INSTANCE.getAccountLogoutUrl());
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has built the view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "注销账号";
    }
}
