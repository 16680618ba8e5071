/*
 * Shows one web page in a WebView. onCreate takes the URL and title from a WebConfig that
 * ActivityNavigator holds for this activity, and finishes at once if there is none. Links with
 * non-web schemes go to other apps through ACTION_VIEW. A main-frame load error hides the WebView
 * behind an empty view whose refresh button reloads. isError carries that state from
 * onReceivedError to onPageFinished. Back walks the page history unless the page was opened under
 * the support-chat path. The lifecycle methods pause, resume and finally tear down the WebView.
 */
package com.solnero.fastidphoto.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.binding.WebBaseBinding;
import com.solnero.fastidphoto.domain.DomainUrls;
import com.solnero.fastidphoto.utils.SoftKeyboardFixer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WebViewActivity extends BaseActivity<WebBaseBinding, BaseViewModel> {
    private WebView mWebView;
    /**
     * Set only by main-frame errors and cleared only by the refresh button. While it is true,
     * every onPageFinished keeps the empty view showing.
     */
    private boolean isError = false;
    private String mTitle;
    /**
     * The URL the activity was opened with. onBackPressed compares it against the support-chat
     * path.
     */
    private String mSorceUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig()
                .setTitle(mTitle)
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onNavClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebConfig openActivity = (WebConfig)ActivityNavigator.getInstance().getOpenActivity(this);
        // super.onCreate is still called on this path because Activity requires it even when the
        // screen is about to finish.
        if (openActivity == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        String url = openActivity.getUrl();
        mSorceUrl = url;
        mTitle = openActivity.getTitle();
        super.onCreate(savedInstanceState);

        SoftKeyboardFixer.assist(this);

        LinearLayout.LayoutParams layoutParames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        this.mWebView = getViewDataBinding().webView;
        WebSettings webSettings = this.mWebView.getSettings();
        // Wide viewport with overview mode fits the page width to the screen. A text zoom of 100
        // keeps text at the page's own size.
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Lets an https page load some http subresources such as images.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setLoadWithOverviewMode(true);
        // These helpers repeat the DOM storage and multiple-windows settings, and add database
        // storage and window opening from script. With multiple windows off, such pages load in
        // this same view.
        saveData(webSettings);
        newWin(webSettings);

        this.mWebView.setWebChromeClient(webChromeClient);
        this.mWebView.setWebViewClient(webViewClient);
        this.mWebView.loadUrl(url);
        // Every loadUrl in this class is followed by JSHookAop.loadUrl with the same view and URL,
        // and new loads should keep that pairing.
        JSHookAop.loadUrl(this.mWebView, url);

        getViewDataBinding().refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Cleared before reload so the next onPageFinished shows the WebView again, unless
                // a new main-frame error sets it back.
                isError = false;
                mWebView.reload();

                getViewDataBinding().emptyContain.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public String getPageName() {
        return mTitle;
    }
    @Override
    public void onPause() {
        super.onPause();
        if (this.mWebView != null) {
            this.mWebView.onPause();
            // pauseTimers affects every WebView in the process, so it must stay paired with
            // resumeTimers in onResume.
            this.mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            this.mWebView.onResume();
            this.mWebView.resumeTimers();
        }
    }

    private void newWin(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void saveData(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null scheme loads in the view. A scheme such as tel or another app's own scheme
            // opens through ACTION_VIEW. If no app can handle it, the link is dropped, and true
            // still keeps the WebView from trying it.
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                    && !scheme.equalsIgnoreCase("file") && !scheme.equalsIgnoreCase("about")
                    && !scheme.equalsIgnoreCase("javascript") && !scheme.equalsIgnoreCase("data")) {
                try {
                    WebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app can handle this link
                }
                return true;
            }
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView, url);
            // Returns true because the URL was already loaded explicitly on the line above.
            return true;
        }



        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors on images, scripts or other subresources are ignored, so only a failed page
            // load switches to the empty view.
            if (request.isForMainFrame()) {
                isError = true;
                mWebView.setVisibility(View.GONE);
                getViewDataBinding().emptyContain.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView also calls this after a failed load, so it must re-apply the error view
            // rather than always showing the page.
            if (isError) {
                mWebView.setVisibility(View.GONE);
                getViewDataBinding().emptyContain.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
                getViewDataBinding().emptyContain.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to every origin that asks. The false flag means the grant is not
            // remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Hands the same WebView back as the new window, so any window that does get created
            // replaces the current page.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent and its clients are cleared before destroy, so no
        // callback reaches this finished activity.
        if (this.mWebView != null) {
            this.mWebView.clearHistory();
            ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            this.mWebView.loadUrl("about:blank");
            JSHookAop.loadUrl(this.mWebView, "about:blank");
            this.mWebView.stopLoading();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setWebViewClient(null);
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Drops one trailing slash so the path is built without a double slash: a base ending in
        // "h5/" gives "h5/tools/qiyukf".
        String h5Url = DomainUrls.INSTANCE.getH5Url();
        if (DomainUrls.INSTANCE.getH5Url().endsWith("/")) {
            h5Url = DomainUrls.INSTANCE.getH5Url().substring(0, DomainUrls.INSTANCE.getH5Url().length() - 1);
        }
        String qiyukfPath = h5Url + "/tools/qiyukf";
        // Pages opened under the support-chat path close on back immediately instead of stepping
        // through their history.
        if (mWebView.canGoBack() && !mSorceUrl.startsWith(qiyukfPath)) {
            mWebView.goBack();
            return;
        }

        super.onBackPressed();
    }
}
