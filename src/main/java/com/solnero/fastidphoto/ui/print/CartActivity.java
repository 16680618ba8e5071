/*
 * Runs the print-order checkout screen. It lists the cart held in PrintCartHolder, lets the user
 * select items and add prints by background color, shows the delivery address, and prices the
 * selection from a per-sheet price minus a per-extra-sheet reduction and a one-time coupon.
 * initData wires lifecycle-bound observers for a notice URL, pay results and addresses, plus an
 * RxBus subscription for WeChat results, then fills the adapter. initPrice reruns after every
 * selection or count change. Checkout runs from CheckoutDialog to onCheckout to the view model's
 * pay, then through requestAliPay or requestWeChatPay. onPaySuccess, onPayFailed and onPayCancel
 * each open PrintOrderDetailActivity and finish.
 */
package com.solnero.fastidphoto.ui.print;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.PrintItemBindingBase;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.AliPayResult;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.NoticeBean;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.AliPayUtil;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.abtest.PayJsBridge;
import com.solnero.fastidphoto.ui.address.AddAddressActivity;
import com.solnero.fastidphoto.ui.address.EditAddressActivity;
import com.solnero.fastidphoto.ui.dialog.AddPrintDialog;
import com.solnero.fastidphoto.ui.dialog.OnSaleDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.order.OrderManager;
import com.solnero.fastidphoto.ui.preview.CheckoutDialog;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves three roles: checkout listener for CheckoutDialog, the PrintView handed to the view model
 * in initData, and the adapter's listener for selection and count changes. State needed between
 * those callbacks lives in the fields below.
 */
public class CartActivity extends BaseActivity2<PrintItemBindingBase, PrintPresenter> implements CheckoutDialog.CheckoutListener, PrintView, PrintAdapter.AdapterListener {

    /**
     * Replaced by a fresh adapter in initData. Its getSelectedItems list decides which cart items
     * are priced, stored as the holder's selection and paid for.
     */
    private PrintAdapter cartRecyclerViewAdapter = new PrintAdapter(this);
    /**
     * Last total computed by initPrice. It is passed to CheckoutDialog and reported by
     * trackPayment.
     */
    private float totalPrice;

    /**
     * Notice dialog built by showNoticeDialog. DialogHandler closes it through this field, and
     * each new notice overwrites it.
     */
    private Dialog dialog;
    /**
     * Created in initData and handed to PayJsBridge, so scripts in the notice page can post
     * messages back to this activity.
     */
    private DialogHandler mHandler;
    /**
     * Base price per sheet. initData lowers it to 15, and the per-sheet reduction to 10, when the
     * user's VIP status is valid.
     */
    private int perPrice = 20;
    private int addPerdiscounts = 15;//每加一张惠及多少
    /**
     * The coupon is added on top of the quantity reduction. It stays 0 until a coupon dialog in
     * onNavClick sets it to 2 for VIP users or 5 for others.
     */
    private int discount = 0;//优惠多少
    /**
     * Built with the no-argument Handler constructor during field initialization. It is therefore
     * bound to the looper of the thread creating the activity, so Alipay results are handled
     * there.
     */
    private AliPayHandler mAliHandler = new AliPayHandler();
    /**
     * Order for the current payment. AliPayHandler and onResume pass its order number to
     * queryOrderState.
     */
    private AppOrderResp mAppOrderResp;
    /**
     * Set in onCheckout. onResume treats the value weixinpay as a pending WeChat payment and
     * clears it after one query.
     */
    private String mPayMethod;
    private float mPrice;
    /**
     * Background color index of the first cart item, sent with the pay request.
     */
    private int mPosition;

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    public String getPageName() {
        return getString(R.string.string_print_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig()
                .setTitle(getString(R.string.string_print_title))
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingHelper.trackView("冲印服务", "");
        TrackingHelper.trackCashier("冲印照收银台", EditParams.getInstance().getIdSize().getTitle());
        initData();
        setListener();
    }

    /**
     * Called from onCreate after super.onCreate. It registers the observers and the RxBus
     * subscription first, then builds the list and prices the initial selection.
     */
    protected void initData() {
        getViewModel().setView(this);
        mHandler = new DialogHandler(this);
        // VIP pricing is 15 per sheet with 10 off each extra sheet, instead of 20 and 15.
        if(com.solnero.fastidphoto.model.http.lp.utils.UserManager.getInstance().getUserInfo().isVipValid()){
            perPrice = 15;
            addPerdiscounts = 10;
        }

        // LiveData observers are tied to this activity's lifecycle, so they are delivered only
        // while it is at least started.
        getViewModel().noticeData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleNotice((NoticeBean) o);
            }

            public void handleNotice(NoticeBean tab) {
                // Only a response with code 10000 and non-empty data opens the notice. The data
                // string is loaded as the page URL.
                if (tab != null && tab.getCode() == 10000) {
                    if (!TextUtils.isEmpty(tab.getData()))
                    showNoticeDialog(tab.getData());
                }
            }
        });
        getViewModel().loadNotice();//获取通知

        // Subscribed with this activity as the tag, so onDestroy can drop it with
        // unregister(this).
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult o) {
                handleWeChatResult(o);
            }
            public void handleWeChatResult(WeChatResult weChatResult) {
                // Only results of type 5 are handled here: errCode -1 goes to the failure path and
                // -2 to the cancel path. Other codes do nothing here. The outcome is then resolved
                // by the order query onResume runs while mPayMethod is weixinpay.
                if (weChatResult.getType() == 5) {
                    switch (weChatResult.getErrCode()) {
                        case -1:
                            onPayFailed();
                            break;
                        case -2:
                            Log.e("yang", "ERR_USER_CANCEL cartActivity");
                            onPayCancel();
                            break;

                    }
                }
            }
        });

        getViewModel().payResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handlePayResult((Integer) o);
            }

            // Loading is cleared for every result. A result of 1 ends in onPaySuccess and -1 in
            // onPayFailed. Any other value leaves the screen open.
            public void handlePayResult(Integer result) {
                getViewModel().setLoading4(false);
                if (result == 1) {
                    onPaySuccess();
                } else if (result == -1) {
                    onPayFailed();
                }
            }
        });

        getViewModel().addressList.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleAddress((AddressBaseBean) o);
            }

            public void handleAddress(AddressBaseBean addresses) {
                // The add-address prompt shows when the observed value is null or the holder's
                // address list is null or empty. The footer click later reads this prompt's
                // visibility to refuse checkout without an address.
                if (addresses == null || PrintCartHolder.getInstance().getAddressLiveData().getValue() == null || ((AddressBaseBean) PrintCartHolder.getInstance().getAddressLiveData().getValue()).getAddress().isEmpty()) {
                    getViewDataBinding().sizeText.setVisibility(View.VISIBLE);
                    getViewDataBinding().itemLayout.setVisibility(View.GONE);
                } else {
                    getViewDataBinding().sizeText.setVisibility(View.GONE);
                    getViewDataBinding().itemLayout.setVisibility(View.VISIBLE);
                    // With no address chosen yet (index -1), the first address is shown as a
                    // fallback, using the initial-letter view instead of the thumbnail.
                    if (PrintCartHolder.getInstance().getSelectedIndex() == -1) {
                        getViewDataBinding().thumbImage.setVisibility(View.GONE);
                        getViewDataBinding().statusText.setVisibility(View.VISIBLE);
                        getViewDataBinding().totalText.setText(String.format("%s   %s", addresses.getAddress().get(0).getContact_name(), addresses.getAddress().get(0).getContact_mobile()));
                        getViewDataBinding().nameText.setText(String.format("%s%s", addresses.getAddress().get(0).getAddress_city(), addresses.getAddress().get(0).getAddress_detail()));
                    }
                    // Any address flagged is_default == 1 becomes both the selected page and the
                    // selected index, and overrides the fallback text. If several are flagged, the
                    // last one wins.
                    for (int i = 0; i < addresses.getAddress().size(); i++) {
                        if (addresses.getAddress().get(i).getIs_default() == 1) {
                            PrintCartHolder.getInstance().setSelectedPage(addresses.getAddress().get(i).getId());
                            PrintCartHolder.getInstance().setSelectedIndex(addresses.getAddress().get(i).getId());
                            getViewDataBinding().totalText.setText(String.format("%s   %s", addresses.getAddress().get(i).getContact_name(), addresses.getAddress().get(i).getContact_mobile()));
                            getViewDataBinding().nameText.setText(String.format("%s%s", addresses.getAddress().get(i).getAddress_city(), addresses.getAddress().get(i).getAddress_detail()));
                            // substring(0, 1) throws for an empty or null contact name, so the
                            // status text is blanked instead.
                            try {
                                getViewDataBinding().statusText.setText(addresses.getAddress().get(i).getContact_name().substring(0, 1));
                            } catch (Exception e) {
                                getViewDataBinding().statusText.setText("");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });


        // The list always holds a plain Object entry at each end, with the cart items between.
        // addPrint and zntj rebuild it in the same shape.
        cartRecyclerViewAdapter = new PrintAdapter(this);
        cartRecyclerViewAdapter.clear();
        cartRecyclerViewAdapter.setHasZntj(false);
        getViewDataBinding().photoRecycler.setLayoutManager(new LinearLayoutManager(this));
        getViewDataBinding().photoRecycler.setAdapter(cartRecyclerViewAdapter);
        cartRecyclerViewAdapter.add(new Object());
        for (CartPrintItem item : PrintCartHolder.getInstance().getCartItems()) {
            cartRecyclerViewAdapter.add(item);
        }
        cartRecyclerViewAdapter.add(new Object());
        cartRecyclerViewAdapter.setListener(this);
        cartRecyclerViewAdapter.notifyDataSetChanged();

        // The initial selection is every cart item not flagged isZNTJ, so suggested items are left
        // out of the price.
        for (int i = 0; i < PrintCartHolder.getInstance().getCartItems().size(); i++) {
            CartPrintItem item = PrintCartHolder.getInstance().getCartItems().get(i);
            if (!item.isZNTJ()) {
                cartRecyclerViewAdapter.getSelectedItems().add(item);
            }
        }
        // Hidden here; initPrice decides whether the pay bar shows.
        getViewDataBinding().bottomLayout.setVisibility(View.GONE);
        initPrice();
        // A positive open_activity_int extra hides the add-print actions and the item checkboxes,
        // and the value is kept in hideAddPrint. A missing extra gives -1, which keeps them
        // visible.
        if ((hideAddPrint = getIntent().getIntExtra("open_activity_int", -1)) > 0) {
            getViewDataBinding().actionLayout.setVisibility(View.GONE);
            cartRecyclerViewAdapter.hideCheckboxes();
        } else {
            getViewDataBinding().actionLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a cancelable, centered dialog whose WebView loads the notice URL with JavaScript, DOM
     * storage and database storage enabled. PayJsBridge is exposed to page scripts under the name
     * android. Because the bridge receives mHandler, a page can close this dialog by sending
     * message 6666 to DialogHandler.
     */
    private void showNoticeDialog(String url) {
        dialog = new Dialog(this, R.style.rules_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notice, null);
        WebView mWebView = view.findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        saveData(webSettings);
        mWebView.addJavascriptInterface(new PayJsBridge(this, mHandler,mWebView), "android");
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(url);
        // Reports the same URL to the Sensors analytics hook after the load starts.
        JSHookAop.loadUrl(mWebView,url);



        Display display = getWindowManager().getDefaultDisplay();
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 85% of the display width, e.g. 918 px on a 1080 px wide screen, and its
        // height wraps the content.
        lp.width = (int) (display.getWidth() * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shared by every notice WebView. Both branches return true, so WebView never loads a link on
     * its own.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // Only the notice's own origin stays here, where the pay bridge is; other links open outside.
            Uri link = Uri.parse(s), page = Uri.parse(view.getUrl());
            if (!TextUtils.equals(link.getScheme(), page.getScheme()) || !TextUtils.equals(link.getAuthority(), page.getAuthority())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, link));
                } catch (ActivityNotFoundException e) {
                    // no app can handle this link
                }
                return true;
            }
            // A link whose scheme and authority both match the current page is loaded here and
            // reported to the analytics hook. A different port counts as a different authority, so
            // such a link opens outside.
            view.loadUrl(s);
            JSHookAop.loadUrl(view,s);
            return true;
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
            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // New-window requests are served by the same WebView: the transport is given this view
            // and the message is sent back, so the new page replaces the notice in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }


    };

    /**
     * Enables DOM storage and the database API for the notice page.
     */
    private void saveData(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);


    }

    /**
     * Sums print counts over the selected items. For n > 0 sheets, the reduction is (n - 1) *
     * addPerdiscounts plus the coupon, and the total is perPrice * n minus that. Example at
     * default rates: 3 sheets with no coupon give 30 off and 20*3 - 30 = 30. With a coupon of 5,
     * the same cart gives 35 off and a total of 25. The reduction goes to priceText, and the
     * total, cut to an int, goes to hintText.
     */
    private void initPrice() {
        ArrayList<CartPrintItem> items = cartRecyclerViewAdapter.getSelectedItems();
        float totalPrice = 0;
        // A local copy, so the quantity reduction is never added into the field across repeated
        // calls.
        int discount = this.discount;
        int number = 0;
        for (int j = 0; j < items.size(); j++) {
            CartPrintItem item = items.get(j);
            number += item.getPrintCount();
        }
        // With no sheets, the total stays 0 and only the coupon amount is shown as the reduction.
        if (number > 0) {
            int addPriceCount = (number - 1) * addPerdiscounts;
            discount += addPriceCount;
            totalPrice = perPrice * number - discount;
        }
        getViewDataBinding().priceText.setText(String.format("¥%d.00", discount));
        getViewDataBinding().hintText.setText(String.format("¥%d.00", (int) totalPrice));
        // No sheets hides both the hint and the pay bar. Otherwise the same add-print hint shows.
        // The pay bar is hidden only when one sheet costs exactly perPrice with no coupon. No
        // larger count can reach perPrice, because perPrice never equals addPerdiscounts here.
        if (number == 0) {
            getViewDataBinding().countText.setVisibility(View.GONE);
            getViewDataBinding().bottomLayout.setVisibility(View.GONE);
        } else {
            if (totalPrice == perPrice && this.discount==0) {
                getViewDataBinding().countText.setText(Html.fromHtml(String.format(getResources().getString(R.string.string_discounts6), "<font color=\"#FF0024\">1</font>", "<font color=\"#FF0024\">5</font>", "<font color=\"#FF0024\">&emsp;去加印&nbsp;></font>")));
                getViewDataBinding().countText.setVisibility(View.VISIBLE);
                getViewDataBinding().bottomLayout.setVisibility(View.GONE);
            } else {
                getViewDataBinding().countText.setText(Html.fromHtml(String.format(getResources().getString(R.string.string_discounts6), "<font color=\"#FF0024\">1</font>", "<font color=\"#FF0024\">5</font>", "<font color=\"#FF0024\">&emsp;去加印&nbsp;></font>")));
                getViewDataBinding().countText.setVisibility(View.VISIBLE);
                getViewDataBinding().bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        // Stored for the checkout dialog and payment tracking.
        this.totalPrice = totalPrice;
    }

    protected void setListener() {
        getViewDataBinding().countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPrint();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        // A user toggle of select-all rebuilds the selection as all non-suggested items, or
        // empties it, then reprices. When isAllSelect has just changed the box from the adapter,
        // isFromAdapter is true, so the toggle only resets the flag and the adapter's selection is
        // kept.
        getViewDataBinding().selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFromAdapter) {
                    if (isChecked) {
                        cartRecyclerViewAdapter.getSelectedItems().clear();
                        for (int i = 0; i < PrintCartHolder.getInstance().getCartItems().size(); i++) {
                            CartPrintItem item = PrintCartHolder.getInstance().getCartItems().get(i);
                            if (!item.isZNTJ()) {
                                cartRecyclerViewAdapter.getSelectedItems().add(item);
                            }
                        }
                    } else {
                        cartRecyclerViewAdapter.getSelectedItems().clear();
                    }
                    cartRecyclerViewAdapter.notifyDataSetChanged();
                    //计算价格
                    initPrice();
                } else {
                    isFromAdapter = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // sizeText doubles as the no-address prompt, so tapping it opens AddAddressActivity. The
        // filled address card opens EditAddressActivity instead.
        getViewDataBinding().sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().start(getActivity(), AddAddressActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getViewDataBinding().itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().start(getActivity(), EditAddressActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getViewDataBinding().footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.trackCashier("", "冲印服务_立即支付");
                TrackingHelper.trackOrder("单次", "冲印服务_立即付款");
                // Checks run in order: first a missing address, detected by the prompt's
                // visibility, then an empty selection. Only after both does the checkout dialog
                // open with the current totalPrice. The timestamp gives each dialog a distinct
                // tag.
                if (getViewDataBinding().sizeText.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast(getString(R.string.string_addressempty));
                } else if (cartRecyclerViewAdapter.getSelectedItems().isEmpty()) {
                    ToastUtils.showToast(getString(R.string.string_photoempty));
                } else {
                    showDialog(CheckoutDialog.newInstance(totalPrice, CartActivity.this), "checkout"+System.currentTimeMillis());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * Runs each time the screen returns. It reloads addresses, redraws the chosen address from
     * PrintCartHolder and, after a WeChat hand-off, queries the order state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getViewModel().loadAddresses();
        // When UserManager reports another login and isAutoLogin is set, a toast shows and
        // addresses load again. The flag is then cleared, so this happens once.
        if (com.solnero.fastidphoto.model.http.lp.utils.UserManager.getInstance().isOtherLogin() && isAutoLogin) {
            ToastUtils.showToast(getString(R.string.verify_address));
            getViewModel().loadAddresses();
            isAutoLogin = false;
        }

        // Redraws from the holder's current address list, looking for the address whose id equals
        // getSelectedPage.
        if (PrintCartHolder.getInstance().getAddressLiveData().getValue() != null && PrintCartHolder.getInstance().getAddressLiveData().getValue().getAddress().size() > 0) {
            AddressBaseBean addresses = PrintCartHolder.getInstance().getAddressLiveData().getValue();
            getViewDataBinding().sizeText.setVisibility(View.GONE);
            getViewDataBinding().itemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < addresses.getAddress().size(); i++) {
                if (addresses.getAddress().get(i).getId() == PrintCartHolder.getInstance().getSelectedPage()) {
                    getViewDataBinding().totalText.setText(String.format("%s   %s", addresses.getAddress().get(i).getContact_name(), addresses.getAddress().get(i).getContact_mobile()));
                    getViewDataBinding().nameText.setText(String.format("%s%s", addresses.getAddress().get(i).getAddress_city(), addresses.getAddress().get(i).getAddress_detail()));
                    try {
                        // The thumbnail shows when the displayed address is also the selected
                        // index. Otherwise the contact's first character shows, and an empty or
                        // null name blanks it through the catch.
                        if (PrintCartHolder.getInstance().getSelectedPage() == PrintCartHolder.getInstance().getSelectedIndex()) {
                            getViewDataBinding().thumbImage.setVisibility(View.VISIBLE);
                            getViewDataBinding().statusText.setVisibility(View.GONE);
                        } else {
                            getViewDataBinding().thumbImage.setVisibility(View.GONE);
                            getViewDataBinding().statusText.setVisibility(View.VISIBLE);
                            getViewDataBinding().statusText.setText(addresses.getAddress().get(i).getContact_name().substring(0, 1));
                        }
                    } catch (Exception e) {
                        getViewDataBinding().statusText.setText("");
                        e.printStackTrace();
                    }
                    break;
                }
                // Reached only when the last address also failed the page match. It falls back to
                // the address whose id equals getSelectedIndex and makes it the selected page too.
                // If neither id matches, the text views keep their previous values.
                if (i == addresses.getAddress().size() - 1) {
                    for (int j = 0; j < addresses.getAddress().size(); j++) {
                        if (addresses.getAddress().get(j).getId() == PrintCartHolder.getInstance().getSelectedIndex()) {
                            PrintCartHolder.getInstance().setSelectedIndex(addresses.getAddress().get(j).getId());
                            PrintCartHolder.getInstance().setSelectedPage(addresses.getAddress().get(j).getId());
                            getViewDataBinding().totalText.setText(String.format("%s   %s", addresses.getAddress().get(j).getContact_name(), addresses.getAddress().get(j).getContact_mobile()));
                            getViewDataBinding().nameText.setText(String.format("%s%s", addresses.getAddress().get(j).getAddress_city(), addresses.getAddress().get(j).getAddress_detail()));
                            try {
                                getViewDataBinding().thumbImage.setVisibility(View.VISIBLE);
                                getViewDataBinding().statusText.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            // With no addresses in the holder, the add-address prompt shows, which also blocks
            // checkout.
            getViewDataBinding().sizeText.setVisibility(View.VISIBLE);
            getViewDataBinding().itemLayout.setVisibility(View.GONE);
        }

        // mPayMethod is null until onCheckout runs, so equals throws and the catch skips the
        // query. After a WeChat checkout, the order is queried once and the method cleared, so
        // later resumes do not repeat it.
        try {
            if (mPayMethod.equals("weixinpay")) {
                getViewModel().queryOrderState(mAppOrderResp.getOrderno());
                mPayMethod = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A count change in the adapter only needs a reprice; the two counts passed in are not read.
     */
    @Override
    public void onSubAddClick(int allCount, int selectedCount) {
        initPrice();
    }

    @Override
    public void onCheckout(boolean on, int count) {
        //点击,取消选中
        initPrice();
    }

    /**
     * Back goes through onNavClick, so the first back press can offer a coupon.
     */
    @Override
    public void onBackPressed() {
        onNavClick();
    }

    @Override
    public void back() {

    }

    //是否添加过优惠券
    private boolean isdiscount = false;

    /**
     * The first navigation or back press shows a coupon dialog instead of leaving. isdiscount
     * makes this happen once, and every later press takes the default navigation. VIP users get
     * OnSaleDialog worth 2 off; others get a custom dialog worth 5 off.
     */
    @Override
    protected void onNavClick() {
        if (!isdiscount) {
            isdiscount = true;
            if (com.solnero.fastidphoto.model.http.lp.utils.UserManager.getInstance().getUserInfo().isVipValid()) {
                TrackingHelper.trackView("冲印服务", "满15立减2元");
                OnSaleDialog dialog = new OnSaleDialog(this, new OnSaleDialog.OnSaleListener() {
                    @Override
                    public void onGet() {
                        // Applied 800 ms after the user accepts, then repriced. The value replaces
                        // the discount field rather than adding to it.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                discount = 2;
                                initPrice();
                            }
                        }, 800);
                    }
                });
                dialog.show();
            } else {
                TrackingHelper.trackView("冲印服务_满20减5弹窗", "");
                View linearLayout = LayoutInflater.from(this).inflate(R.layout.dialog_checkout_print, null);
                final Dialog sureDialog = new Dialog(this, R.style.cartYouhuiquan);//创建弹窗对象
                sureDialog.setContentView(linearLayout);//加载自定义好的弹窗样式
                Window dialogWindow = sureDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                // Back and outside touches do not close this dialog. Only the close icon or the
                // accept button dismisses it, and only the accept button sets the coupon.
                sureDialog.setCancelable(false);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = getResources().getDimensionPixelSize(R.dimen.dp_251);
                lp.height = getResources().getDimensionPixelSize(R.dimen.dp_312);
                dialogWindow.setAttributes(lp);
                sureDialog.show();
                ImageView close_imageview = linearLayout.findViewById(R.id.close_imageview);
                Button get_button = linearLayout.findViewById(R.id.get_button);
                close_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sureDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                get_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sureDialog.dismiss();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TrackingHelper.trackClick("", "冲印服务", "", "", "立即领取");
                                discount = 5;
                                initPrice();
                            }
                        }, 800);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
            }
        } else {
            super.onNavClick();
        }
    }

    /**
     * Called by the adapter to mirror its all-selected state in the checkbox. CompoundButton calls
     * its listener only when the checked state actually changes. isFromAdapter is therefore set
     * true only in that case, so the listener skips rebuilding the selection. When the states
     * already match, no callback fires and the flag stays false.
     */
    @Override
    public void isAllSelect(boolean on) {
        //判断选择框的变化
        if (on && getViewDataBinding().selectCheckBox.isChecked()) {
            //如果两个都选中，说明不是是同一个触发，不作出操作
            isFromAdapter = false;
        } else if (!on && !getViewDataBinding().selectCheckBox.isChecked()) {
            //如果两个都没选中，说明不是是同一个触发,不作出操作
            isFromAdapter = false;
        } else {
            //说明不是是同一个触发,作出操作
            isFromAdapter = true;
        }
        getViewDataBinding().selectCheckBox.setChecked(on);
    }

    /**
     * Set by isAllSelect; read and cleared by the select-all listener.
     */
    private boolean isFromAdapter = false;

    /**
     * Holds the open_activity_int extra read in initData, or -1 when it is absent.
     */
    private int hideAddPrint = -1;

    /**
     * Opens AddPrintDialog. Its callback merges the chosen color and count into the cart, removes
     * the suggested item, rebuilds the list and reprices.
     */
    @Override
    public void addPrint() {
        AddPrintDialog dialog = AddPrintDialog.initViewModel();

        dialog.setListener(new AddPrintDialog.OnAddPrintListener() {
            @Override
            public void onAddPrint(String bgColor, int bgColorIndex, int count) {
                //是否有相同的颜色，如果有相同的颜色，直接合并，不在产品列表产生一个新的颜色项,并获取到的是智能推荐item
                CartPrintItem suggestedItem = new CartPrintItem();
                // The first non-suggested item with the same background color gets count added
                // (e.g. 2 + 3 = 5), and the merge ends the scan. If the scan reaches the last item
                // without a match, a new item is added to the cart and the selection. An empty
                // cart adds nothing. suggestedItem only records a suggested item met before the
                // loop stops.
                for (int i = 0; i < PrintCartHolder.getInstance().getCartItems().size(); i++) {
                    CartPrintItem item = PrintCartHolder.getInstance().getCartItems().get(i);
                    if (item.isZNTJ()) {
                        //获取到原始的数据里面的智能推荐item
                        suggestedItem = item;
                    }
                    //判断是否有相同的产品
                    if (TextUtils.equals(item.getCurrentBgColor(), bgColor) && !item.isZNTJ()) {
                        //有相同的产品，那就取出这个item，并合并张数
                        int mergedCount = item.getPrintCount() + count;
                        item.setPrintCount(mergedCount);
                        // Matched by color alone, so the first selected item of that color is
                        // updated. If the merged item is not selected, nothing changes in the
                        // selection.
                        for (int j = 0; j < cartRecyclerViewAdapter.getSelectedItems().size(); j++) {
                            CartPrintItem innerItem = cartRecyclerViewAdapter.getSelectedItems().get(j);
                            if (TextUtils.equals(innerItem.getCurrentBgColor(), bgColor)) {
                                innerItem.setPrintCount(mergedCount);
                                break;
                            }
                        }
                        break;
                    } else {//如果都没有添加成功，那么就新加一个Item
                        if (i == PrintCartHolder.getInstance().getCartItems().size() - 1) {
                            // The first cart item is the template: the new entry takes its ZZFW
                            // flag, size, pd count and image lists, with only the color and count
                            // coming from the dialog.
                            CartPrintItem item_template = PrintCartHolder.getInstance().getCartItems().get(0);
                            CartPrintItem item_new = new CartPrintItem();
                            item_new.setZZFW(item_template.isZZFW());
                            item_new.setIdSize(item_template.getIdSize());
                            item_new.setCurrentBgColor(bgColor);
                            item_new.setCurrentBgColorIndext(bgColorIndex);
                            item_new.setPrintCount(count);
                            item_new.setPdCount(item_template.getPdCount());
                            item_new.setImages(item_template.getImages());
                            item_new.setComposeImages(item_template.getComposeImages());
                            item_new.setDressingImages(item_template.getDressingImages());
                            item_new.setDressingComposeImages(item_template.getDressingComposeImages());
                            PrintCartHolder.getInstance().getCartItems().add(item_new);
                            cartRecyclerViewAdapter.getSelectedItems().add(item_new);
                            break;
                        }
                    }
                }
                //把智能推荐的item从原始的数据里面删除
                PrintCartHolder.getInstance().getCartItems().remove(suggestedItem);
                //直接将所有的集合内容全部移除
                cartRecyclerViewAdapter.clear();
                cartRecyclerViewAdapter.setHasZntj(false);
                cartRecyclerViewAdapter.add(new Object());
                for (CartPrintItem item : PrintCartHolder.getInstance().getCartItems()) {
                    cartRecyclerViewAdapter.add(item);
                }
                cartRecyclerViewAdapter.add(new Object());
                cartRecyclerViewAdapter.notifyDataSetChanged();
                initPrice();

            }
        });
        showDialog(dialog, "dialog");
    }

    /**
     * Accepts the suggestion. It clears the ZNTJ flag on every cart item, rebuilds the list and
     * reselects. Because the flags were just cleared, the filter below selects every item.
     */
    @Override
    public void zntj() {
        cartRecyclerViewAdapter.clear();
        cartRecyclerViewAdapter.setHasZntj(false);
        cartRecyclerViewAdapter.add(new Object());
        for (CartPrintItem item : PrintCartHolder.getInstance().getCartItems()) {
            item.setZNTJ(false);
            cartRecyclerViewAdapter.add(item);
        }
        cartRecyclerViewAdapter.add(new Object());

        cartRecyclerViewAdapter.getSelectedItems().clear();
        for (int i = 0; i < PrintCartHolder.getInstance().getCartItems().size(); i++) {
            CartPrintItem item = PrintCartHolder.getInstance().getCartItems().get(i);
            if (!item.isZNTJ()) {
                cartRecyclerViewAdapter.getSelectedItems().add(item);
            }
        }
        cartRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Called by CheckoutDialog with the chosen method and price. It stores the selection in the
     * holder and records the method, the price and the first cart item's color index. It then
     * starts payment, unless isVivoAndNoLogin returns true.
     */
    @Override
    public void onCheckout(String payMethod, float price) {
        PrintCartHolder.getInstance().setSelectedItems(cartRecyclerViewAdapter.getSelectedItems());
        mPayMethod = payMethod;
        mPrice = price;
        mPosition = PrintCartHolder.getInstance().getCartItems().get(0).getCurrentBgColorIndext();
        if (isVivoAndNoLogin()) {
            return;
        }
        getViewModel().pay(mPayMethod, mPrice, mPosition);
    }

    /**
     * Drops the RxBus subscription made in initData, so WeChat results stop reaching this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until it is cleared again.
     */
    @Override
    public void setCanTouchable(boolean canTouch) {
        if (canTouch) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Sets pay type 101 and keeps the order for the later state query. It calls AliPayUtil on a
     * new thread; the result map is posted as message 0 to mAliHandler, which handles it on that
     * handler's looper.
     */
    @Override
    public void requestAliPay(AppOrderResp orderResp) {
        getViewModel().setPayType(101);
        mAppOrderResp = orderResp;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AliPayUtil().requestAliPay(getActivity(), orderResp);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sets the app's pendingState and pay type 100. WeChat payment launches only when
     * WeChatPayUtil reports it installed and supported; otherwise a toast shows. Loading is
     * cleared either way. The outcome returns through the RxBus WeChatResult subscription or the
     * onResume order query.
     */
    @Override
    public void requestWeChatPay(AppOrderResp orderResp) {
        H_App.getInstance().pendingState = Constants.requestCode2;
        getViewModel().setPayType(100);
        boolean result = WeChatPayUtil.isWeChatInstalledAndSupported(getActivity(), orderResp);
        if (result) {
            mAppOrderResp = orderResp;
            WeChatPayUtil.requestWeChatPay(getActivity(), orderResp);
        } else {
            ToastUtils.showToast("微信未安装或支付版本不支持!");
        }
        getViewModel().setLoading4(false);
    }

    /**
     * onPayCancel, onPayFailed and onPaySuccess differ only in the tracking code (1002, 1001,
     * 1000) and the success toast. Each one clears loading, resets the order-loading flag, opens
     * PrintOrderDetailActivity and finishes this screen.
     */
    void onPayCancel() {
        getViewModel().setLoading4(false);
        getViewModel().trackPayment(1002, totalPrice);
        OrderManager.getInstance().setLoadingOrders(false);
        ActivityNavigator.getInstance().start(getActivity(), PrintOrderDetailActivity.class);
        finish();
    }

    void onPayFailed() {
        getViewModel().trackPayment(1001, totalPrice);
        getViewModel().setLoading4(false);
        OrderManager.getInstance().setLoadingOrders(false);
        ActivityNavigator.getInstance().start(getActivity(), PrintOrderDetailActivity.class);
        finish();
    }

    void onPaySuccess() {
        getViewModel().trackPayment(1000, totalPrice);
        ToastUtils.showToast("支付成功");
        getViewModel().setLoading4(false);
        OrderManager.getInstance().setLoadingOrders(false);
        ActivityNavigator.getInstance().start(getActivity(), PrintOrderDetailActivity.class);
        finish();
    }

    /**
     * Status 9000 does not end the flow here: it starts queryOrderState, and the payResult
     * observer then decides success or failure. Status 6001 goes to the cancel path. Any other
     * status, including null, goes to the failure path.
     */
    private class AliPayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                getViewModel().queryOrderState(mAppOrderResp.getOrderno());
            } else if (TextUtils.equals(resultStatus, "6001")) {
                onPayCancel();
            } else {
                onPayFailed();
            }
        }
    }

    /**
     * Receives messages that PayJsBridge posts through mHandler. It keeps its own activity
     * reference but dismisses the outer class's dialog field directly. Message codes other than
     * 6666 are ignored.
     */
    private class DialogHandler extends Handler {
        private CartActivity activity;

        DialogHandler(CartActivity _activity) {
            activity = _activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activity == null) {
                return;
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            // 6666 asks to close the notice dialog
            if (msg.what == 6666) {
                // The isShowing check means nothing is dismissed when no notice was opened or it
                // has already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

}
