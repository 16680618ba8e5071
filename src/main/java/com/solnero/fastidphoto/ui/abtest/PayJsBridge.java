/*
 * Exposes methods to a WebView page's JavaScript through @JavascriptInterface. Most calls become a
 * Message with a fixed what code, sent to the handler given at construction. The owner of that
 * handler then reacts on the handler's thread rather than on the WebView's bridge thread. Two
 * calls act on the EditParams singleton directly, and fdAppNativePay checks the network before
 * sending anything.
 */
package com.solnero.fastidphoto.ui.abtest;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solnero.common.util.NetworkUtil;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.ui.edit.EditParams;

public class PayJsBridge {
    private Handler handler;
    private WebView webView;
    private Activity activity;

    public PayJsBridge(Activity activity, Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void singleBg() {
        // 单背景色
    }

    @JavascriptInterface
    public void multipleBg() {
        // 多背景色
    }

    @JavascriptInterface
    public void fdAppCloseActivity() {
        Log.e("BuyInJavaScript", "fdAppCloseActivity");
        Message msg = new Message();
        msg.what = 1111;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void fdAppPrivacy(String str) { //1是勾选
        // 隐私协议
        Log.e("BuyInJavaScript", "fdAppPrivacy");
        Message msg = new Message();
        // Only the exact string "1" yields 3333; null, "0" or any other value yields 4444.
        if (TextUtils.equals("1", str)) {
            msg.what = 3333;
        } else {
            msg.what = 4444;
        }
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void fdAppAddServeChoice(String isPrivacy) {
        Log.e("BuyInJavaScript", "fdAppAddServeChoice");
        // Same rule as fdAppPrivacy: "1" sets the clothes-changed flag, and anything else,
        // including null, clears it.
        if (TextUtils.equals("1", isPrivacy)) {
            EditParams.getInstance().setClothesChanged(true);
        } else {
            EditParams.getInstance().setClothesChanged(false);
        }
    }

    @JavascriptInterface
    public String fdAppGetPhotoBase64() {
        Log.e("BuyInJavaScript", "fdAppGetPhotoBase64");
        // The EditParams tag string goes back to the page as the JavaScript return value of this
        // call.
        return EditParams.getInstance().getTag();
    }

    @JavascriptInterface
    public void fdAppNativePay(final String isPrivacy) {
        Log.e("BuyInJavaScript", "fdAppNativePay");
        // When offline the method shows a toast and returns before building a message, so the
        // handler never sees 2222 for that call.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToast("请检查网络");
            return;
        }
        // 拉起支付
        Message msg = new Message();
        msg.what = 2222;
        try {
            // The raw argument rides in obj for the handler to read.
            msg.obj = isPrivacy;
            handler.sendMessage(msg);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void fdAppNeedEdit() {
        Log.e("BuyInJavaScript", "fdAppNeedEdit");
        Message msg = new Message();
        msg.what = 5555;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void fdonActivityClose() {
        // 返回
        Log.e("BuyInJavaScript", "fdAppCloseActivity");
        Message msg = new Message();
        msg.what = 6666;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void fdEndLoading() {
        // 页面结束加载
        Log.e("BuyInJavaScript", "fdEndLoading");
        Message msg = new Message();
        msg.what = 7777;
        handler.sendMessage(msg);
    }
}
