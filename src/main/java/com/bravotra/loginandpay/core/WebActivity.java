/*
 * Shows a web page in a WebView with a toolbar title, a close button and a load progress bar.
 * start packs the URL and title into the intent. onCreate inflates the view binding, then
 * initViews reads those extras, fixes the status bar, and webInit sets up the WebView, loads the
 * page and installs the chrome and page clients. Back navigation steps through the WebView history
 * before it closes the activity, and a script adds 30px of bottom padding to each page that
 * finishes loading. Every load is also passed to JSHookAop alongside the WebView call.
 */
package com.bravotra.loginandpay.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotra.loginandpay.binding.WebActivityBinding;
import com.bravotra.loginandpay.util.StatusBarFixer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private WebActivityBinding mBinding;
    private String url;
    private String title;

    /**
     * Either extra may be null. A null or empty url leaves only the blank page that webInit loads,
     * and a null title leaves the title text empty.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, since every view access after this goes through
        // mBinding.
        mBinding = WebActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        initViews();
    }

    private void initViews() {
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        StatusBarFixer.assistActivity(this);
        setSupportActionBar(mBinding.toolbar);
        // A single space keeps the toolbar from showing the activity label, which leaves titleText
        // as the only visible title.
        setTitle(" ");
        mBinding.titleText.setText(title);
        webInit();
        mBinding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through onBackPressed, so while there is history the button steps
                // back one page instead of leaving.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void webInit() {
        mBinding.webView.getSettings().setBlockNetworkImage(false);
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.getSettings().setUseWideViewPort(true);
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.getSettings().setDatabaseEnabled(true);
        // Pages are always fetched from the network. The mixed-content setting blocks HTTP
        // scripts inside HTTPS pages but lets HTTP images load, and it exists only from API 21.
        mBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBinding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A blank HTML document is loaded first, so the WebView has content even when no URL was
        // passed.
        mBinding.webView
                .loadData("", "text/html", "UTF-8");
        JSHookAop.loadData(mBinding.webView, "", "text/html", "UTF-8");

        // isEmpty skips both null and empty strings, so loadUrl is never called with either.
        if (!TextUtils.isEmpty(url)) {
            mBinding.webView.loadUrl(url);
            JSHookAop.loadUrl(mBinding.webView, url);
        }

        mBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("121212", "onReceivedTitle: $title" + title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides only at exactly 100. Any lower value shows it again with that
                // progress; for example, 45 shows the bar at 45.
                if (newProgress == 100) {
                    mBinding.progressBar.setVisibility(View.GONE);
                } else {
                    mBinding.progressBar.setVisibility(View.VISIBLE);
                    mBinding.progressBar.setProgress(newProgress);
                }
            }
        });


        // With PageClient installed, links open inside this WebView, because its
        // shouldOverrideUrlLoading returns the default result, which is false.
        mBinding.webView.setWebViewClient(new PageClient());
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebView webView = mBinding.webView;
            // This reads mBinding.webView rather than the view parameter; only this one WebView
            // uses the client. The trailing void 0 makes the script yield undefined, so the page
            // is not replaced by the script's result.
            webView.loadUrl("javascript:document.body.style.paddingBottom=\"30px\"; void 0");
            JSHookAop.loadUrl(webView, "javascript:document.body.style.paddingBottom=\"30px\"; void 0");
        }


    }


    @Override
    public void onBackPressed() {
        // History comes first: back pops one WebView entry, and the activity closes only when no
        // entries are left.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow finishes directly and skips the WebView history, unlike the back
        // key and the close button.
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        // The menu click is reported to the analytics helper after the superclass has handled it.
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        return result;
    }
}
