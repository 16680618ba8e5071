/*
 * Runs the checkout screen for saving an edited ID photo. It shows the photo and its specs, lets
 * the user add dressing and multi-background options that change the price, and starts a WeChat
 * Pay or Alipay order through PayViewModel. Payment outcomes arrive three ways: the view model's
 * payResultState LiveData, WeChatResult events on RxBus, and Alipay result maps handed to
 * AliPayHandler; these lead to onPaySuccess, onPayFailed, onPayCancel or an order check. Shared
 * state lives in the EditParams singleton, which getSaveConfig fills from the checkboxes just
 * before paying, and in mAppOrderResp, which is set only when the view model calls requestAliPay
 * or requestWeChatPay.
 */
package com.solnero.fastidphoto.ui.abtest;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ImageLoader;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.AbTestPayBinding;
import com.solnero.fastidphoto.model.http.lp.bean.AliPayResult;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.MemprofileResp;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.AliPayUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.EPhotoDetailActivity;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.PayView;
import com.solnero.fastidphoto.ui.dialog.AlertDialog;
import com.solnero.fastidphoto.ui.dialog.SavePhotoSuccessDialog;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.image.DpiReader;
import com.solnero.fastidphoto.ui.print.CartActivity;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements PayView so the view model can hand back a created order through requestAliPay or
 * requestWeChatPay, and can toggle touch blocking through setCanTouchable.
 */
public class AbTestPayActivity extends BaseActivity2<AbTestPayBinding, PayViewModel> implements PayView {

    private PayPriceAdapter mBgAdapter;
    /**
     * Base price of one electronic photo. It is built from a string so the BigDecimal holds
     * exactly 6.88. setPrice adds the option prices to it, and initMsgList shows it as the unit
     * price.
     */
    private final BigDecimal mBasalPrice = new BigDecimal("6.88");
    /**
     * Float total last computed by setPrice. pay2 and the payment tracking receive this value, so
     * it must be recomputed whenever an option checkbox changes.
     */
    private float mTotalPrice = 0;

    private AbTestPayBean mPayBean;
    /**
     * First element returned by DpiReader for the displayed photo; it is used only to warn before
     * switching to PNG.
     */
    private int mImgDpi;
    /**
     * Defaults to WeChat Pay to match wechatPayButton being pre-selected in initListener; the two
     * payment-method buttons switch it.
     */
    private HdPaidPlatform mMethod = HdPaidPlatform.WeChatPay;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there even though requestAliPay sends them from a worker thread.
     */
    private final AliPayHandler mAliHandler = new AliPayHandler();
    /**
     * Null until requestAliPay or requestWeChatPay runs. The success, failure and cancel handlers
     * and the order checks all read its order number.
     */
    private AppOrderResp mAppOrderResp;

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig()
                .setTitle(getString(R.string.save_photo))
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingHelper.trackCashier("电子照收银台", EditParams.getInstance().getIdSize().getTitle());
        TrackingHelper.trackView("保存电子照", "");
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getViewModel().setView(this);
        getViewModel().init2(this);
        initObserve();
        initListener();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user gets the VIP layout applied; otherwise the view model is re-initialised
        // and the user info is synced, and the userInfo observer reapplies the layout.
        if (UserManager.getInstance().isLogin()) setVipView();
        else {
            getViewModel().init2(this);
            getViewModel().syncUserInfo();
        }
        // When isAutoLogin is set after a login through the other login route, this replays a
        // click on the payment-method button that matches mMethod, which reapplies that selection.
        // The flag is then cleared so the replay happens only once.
        if (UserManager.getInstance().isOtherLogin() && isAutoLogin) {
            if (mMethod == HdPaidPlatform.WeChatPay)
                getViewDataBinding().wechatPayButton.performClick();
            else
                getViewDataBinding().alipayButton.performClick();
            isAutoLogin = false;
        }
        // Returning from WeChat triggers a server-side order check. Before any order exists,
        // mAppOrderResp is null, so the call throws and the catch swallows the exception; on a
        // first resume nothing further happens.
        if (mMethod == HdPaidPlatform.WeChatPay) {
            try {
                getViewModel().checkOrderState(mAppOrderResp.getOrderno());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Wires four view-model LiveData streams and the RxBus WeChat subscription. The LiveData
     * observers are bound to this activity's lifecycle, and the RxBus subscription, registered
     * with this activity as its tag, is released in onDestroy.
     */
    private void initObserve() {
        getViewModel().payResultState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only 1 and -1 trigger an action; any other value is ignored and leaves the
                // screen as it is.
                switch (integer) {
                    case 1:
                        onPaySuccess();
                        break;
                    case -1:
                        onPayFailed();
                        break;
                }
            }
        });
        getViewModel().vipLimit.observe(this, new Observer<MemprofileResp.VipLimitBean>() {
            @Override
            public void onChanged(MemprofileResp.VipLimitBean vipLimitBean) {
                setVipView();
                // Shows the limit notice once the use count reaches the cap, for example use_times
                // 3 with max_times 3. Nothing here hides it again if a later value drops below the
                // cap.
                if (vipLimitBean.getUse_times() >= vipLimitBean.getMax_times()) {
                    getViewDataBinding().vipLimitText.setVisibility(View.VISIBLE);
                    getViewDataBinding().vipLimitText.setText(String.format(getString(R.string.vip_limit_explain), vipLimitBean.getDate_interval(), vipLimitBean.getMax_times()));

                }
            }
        });
        getViewModel().userInfo.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                setVipView();
            }
        });
        getViewModel().message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String m) {
                // The string value is passed to savePhotos as a photo path and starts a save
                // directly, with no payment step on this screen.
                savePhotos(m);
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult weChatResult) {
                // Only type 5 results are handled, and only error codes -1 and -2. A successful
                // WeChat result is not acted on here; it is left to the order check that onResume
                // runs when the activity comes back.
                if (weChatResult.getType() == 5) {
                    switch (weChatResult.getErrCode()) {
                        case -1://支付失败
                            onPayFailed();
                            break;
                        case -2://取消支付
                            onPayCancel();
                            break;
                    }
                }
            }
        });
    }

    private void savePhotos(String path) {
        // The callback must be installed before startSave so the singleton reports back to this
        // screen. On success, the user chooses between viewing the saved photo by its path and
        // sending it to print; on failure, a toast is shown.
        EditParams.getInstance().setSaveCallback(new EditParams.SaveCallback() {
            @Override
            public void onSaveFinished(boolean success) {

                getViewModel().setLoading(false);
                if (success) {
                    new SavePhotoSuccessDialog(AbTestPayActivity.this, new SavePhotoSuccessDialog.SavePhotoListener() {
                        @Override
                        public void onOrderView() {
                            toMainActivity();
                            ActivityNavigator.getInstance().startWithExtra(getActivity(), EPhotoDetailActivity.class, path);
                        }

                        @Override
                        public void onOrderPrint() {
                            toPrint();
                        }
                    }).show();
                } else ToastUtils.showToast("保存照片失败!");
            }
        });
        // The save mode comes from resolvePayState using the changed and clothes-changed flags
        // that getSaveConfig last stored.
        int saveMode = getViewModel().resolvePayState(EditParams.getInstance().hasChanged(), EditParams.getInstance().isClothesChanged());
        EditParams.getInstance().setSaveMode(saveMode).startSave();
    }

    private void toMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity and finishes everything above it, so
        // callers then start the next screen on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void toPrint() {
        // The body runs only when isOneSecondElapsed returns true, so a second tap within that
        // window does nothing.
        if (CommonUtils.isOneSecondElapsed()) {
            EditParams editParams = EditParams.getInstance();
            H_App.getInstance().setInitDone(true);
            // The cart is cleared first so it holds only this photo's entry.
            PrintCartHolder.getInstance().getCartItems().clear();
            CartPrintItem cartPrintItem = new CartPrintItem();
            cartPrintItem.setZZFW(editParams.isClothesChanged());
            cartPrintItem.setIdSize(editParams.getIdSize());
            cartPrintItem.setCurrentBgColor(editParams.getBgColor());
            // Position of the chosen color in the size's color list. List.indexOf gives -1 if the
            // color is not in the list.
            cartPrintItem.setCurrentBgColorIndext(editParams.getIdSize().getBgcolor().indexOf(editParams.getBgColor()));
            cartPrintItem.setPdCount(editParams.getPbCount());
            cartPrintItem.setImages(editParams.getNormalPaths());
            cartPrintItem.setComposeImages(editParams.getNormalPbPaths());
            cartPrintItem.setDressingImages(editParams.getDressedPaths());
            cartPrintItem.setDressingComposeImages(editParams.getDressedPbPaths());
            PrintCartHolder.getInstance().getCartItems().add(cartPrintItem);
            toMainActivity();
            // After returning to MainActivity, this opens CartActivity and passes the int 1.
            ActivityNavigator.getInstance().startWithInt(getActivity(), CartActivity.class, 1);
        }
    }

    private void onPaySuccess() {
        // Records a paid result with the rounded total; the remaining steps save the photos and
        // then navigate.
        TrackingHelper.trackSinglePayment(mAppOrderResp.getOrderno(), mMethod, HdCurrency.CNY, NumberFormatUtils.roundToFloat(mTotalPrice), "9999", true, new HdContextProperties());
        ToastUtils.showToast(getString(R.string.string_pay_success));
        EditParams.getInstance().setSaveCallback(new EditParams.SaveCallback() {
            @Override
            public void onSaveFinished(boolean success) {
                getViewModel().setLoading(false);
                if (success) {
                    ToastUtils.showToast("已保存到相册");
                    toMainActivity();
                    // Opens the detail screen keyed by the order number, whereas savePhotos passes
                    // a file path.
                    ActivityNavigator.getInstance().startWithExtra(getActivity(), EPhotoDetailActivity.class, mAppOrderResp.getOrderno());
                } else ToastUtils.showToast("保存照片失败!");
            }
        });
        int saveMode = getViewModel().resolvePayState(EditParams.getInstance().hasChanged(), EditParams.getInstance().isClothesChanged());
        EditParams.getInstance().setSaveMode(saveMode).startSave();
    }

    /**
     * Failure and cancel share the same steps apart from the toast: track an unpaid result, stop
     * the loading state, open the detail screen for the order and close this checkout.
     */
    private void onPayFailed() {
        TrackingHelper.trackSinglePayment(mAppOrderResp.getOrderno(), mMethod, HdCurrency.CNY, NumberFormatUtils.roundToFloat(mTotalPrice), "9999", false, new HdContextProperties());
        getViewModel().setLoading(false);
        ActivityNavigator.getInstance().startWithExtra(this, EPhotoDetailActivity.class, mAppOrderResp.getOrderno());
        ToastUtils.showToast(getString(R.string.string_pay_failure));
        finish();
    }

    /**
     * Same flow as onPayFailed. It is reached from the WeChat -2 code and the Alipay 6001 status,
     * and only the message shown differs.
     */
    private void onPayCancel() {
        TrackingHelper.trackSinglePayment(mAppOrderResp.getOrderno(), mMethod, HdCurrency.CNY, NumberFormatUtils.roundToFloat(mTotalPrice), "9999", false, new HdContextProperties());
        getViewModel().setLoading(false);
        ActivityNavigator.getInstance().startWithExtra(this, EPhotoDetailActivity.class, mAppOrderResp.getOrderno());
        ToastUtils.showToast(getString(R.string.string_pay_cancel));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ab_test_pay;
    }

    private void initView() {
        // initMultiBgList must run before dressingCheck is set, because the dressingCheck listener
        // clears and refills mBgAdapter.
        initMsgList();
        initMultiBgList();
        setPrice();
        getViewDataBinding().jpgCheck.setChecked(true);
        // Checked when the photo was beautified or dressed. If this changes the state, the
        // listener fires and reloads the image and thumbnails with the dressed paths.
        getViewDataBinding().dressingCheck.setChecked(EditParams.getInstance().isBeautiful() || EditParams.getInstance().isDressing());
        changeMarkView(getViewDataBinding().markView);
    }

    /**
     * Fills the read-only info rows: title, pixel size and physical size of the ID spec, the
     * background color from mPayBean, and the base price. The price row stays 6.88 whichever
     * options are chosen.
     */
    private void initMsgList() {
        getViewDataBinding().infoList.setLayoutManager(new LinearLayoutManager(this));
        PayItemAdapter payItemMsgAdapter = new PayItemAdapter();
        getViewDataBinding().infoList.setAdapter(payItemMsgAdapter);

        List<PayInfoItem> msgList = new ArrayList<>();
        msgList.add(new PayInfoItem(getString(R.string.ab_specification), EditParams.getInstance().getIdSize().getTitle()));
        msgList.add(new PayInfoItem(getString(R.string.ab_pixel), EditParams.getInstance().getIdSize().getPixel()));
        msgList.add(new PayInfoItem(getString(R.string.ab_size), EditParams.getInstance().getIdSize().getSize()));
        msgList.add(new PayInfoItem(getString(R.string.ab_bg_color), mPayBean.getCurrentBgColor()));
        msgList.add(new PayInfoItem(getString(R.string.ab_price), "￥" + mBasalPrice.toString()));
        payItemMsgAdapter.setItems(msgList);
    }

    private void initMultiBgList() {
        // Thumbnails go in a six-column grid with one cell per background color. Dressed paths are
        // used when the photo is dressed or beautified and normal paths otherwise, the same rule
        // initData uses for the main image.
        getViewDataBinding().bgList.setLayoutManager(new GridLayoutManager(this, 6));
        mBgAdapter = new PayPriceAdapter(this);
        getViewDataBinding().bgList.setAdapter(mBgAdapter);
        // Each background color value is a key into the path maps, so those maps must hold an
        // entry for every value.
        List<String> bgcolors = EditParams.getInstance().getIdSize().getBgcolor();
        for (int i = 0; i < bgcolors.size(); i++) {
            if (EditParams.getInstance().isDressing() || EditParams.getInstance().isBeautiful()) {
                mBgAdapter.add(EditParams.getInstance().getDressedPaths().get(bgcolors.get(i)));
            } else {
                mBgAdapter.add(EditParams.getInstance().getNormalPaths().get(bgcolors.get(i)));
            }
        }
    }

    private void initData() {
        // mPayBean is the navigator's stored extra for this activity, cast directly, so the screen
        // must be opened with an AbTestPayBean.
        mPayBean = (AbTestPayBean) ActivityNavigator.getInstance().getOpenActivity(this);
        // The displayed image and mImgDpi both come from the beautiful path when dressing or
        // beautify is on, and from the plain path otherwise.
        if (EditParams.getInstance().isDressing() || EditParams.getInstance().isBeautiful()) {
            Glide.with(getViewDataBinding().photoImage).load(mPayBean.getBeautifulPath()).into(getViewDataBinding().photoImage);
            mImgDpi = DpiReader.readDpi(mPayBean.getBeautifulPath())[0];
        } else {
            Glide.with(getViewDataBinding().photoImage).load(mPayBean.getNoBeautifulPath()).into(getViewDataBinding().photoImage);
            mImgDpi = DpiReader.readDpi(mPayBean.getNoBeautifulPath())[0];
        }

        setVipView();
        getViewModel().loadMemberProfile();
    }

    /**
     * For a valid VIP, relabels the pay button and hides both payment-method buttons. Nothing here
     * shows them again, so a later non-VIP state leaves the view unchanged.
     */
    private void setVipView() {
        if (UserManager.getInstance().getUserInfo().isVipValid()) {
            getViewDataBinding().payButton.setText(R.string.save_btn_vip);
            getViewDataBinding().wechatPayButton.setVisibility(View.GONE);
            getViewDataBinding().alipayButton.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Pre-selects WeChat to match the default value of mMethod.
        getViewDataBinding().wechatPayButton.setSelected(true);
        getViewDataBinding().compressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackingHelper.trackClick("","保存电子照","","","是否压缩："+isChecked);
                // After the compress field is shown, the view scrolls to the bottom so the new
                // input is in view.
                getViewDataBinding().compressLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                scrollViewDown();
            }
        });

        getViewDataBinding().dressingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrice();
                // Without a beautified or dressed photo there is no dressed version to sell.
                // Unchecking in that state stops at the guard after repricing.
                if (!EditParams.getInstance().isBeautiful() && !EditParams.getInstance().isDressing()) {
                    if (!isChecked) return;
                    // This re-enters the listener with isChecked false, which reprices and returns
                    // at the guard, so the total drops back to the undressed price.
                    buttonView.setChecked(false);
                    // The negative button, labelled to go and change clothes, closes this checkout
                    // and opens EditActivity.
                    AlertDialog alertDialog = new AlertDialog.Builder()
                            .setTitle("是否去换装?")
                            .setNegativeText("去换装")
                            .setNegativeTextColor(getResources().getColor(R.color.green_0DBF61))
                            .setNegativeListener(new AlertDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(View view) {
                                    finish();
                                    ActivityNavigator.getInstance().start(getActivity(), EditActivity.class);
                                }
                            })
                            .show();
                    // Dismissing the dialog reprices so the total matches the box, which is now
                    // unchecked.
                    alertDialog.setDismissCallback(new BaseDialogFragment.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            setPrice();
                        }
                    });
                    alertDialog.show(getSupportFragmentManager(), "dialog");
                } else {
                    // With a dressed version available, toggling switches the main image and every
                    // thumbnail between the dressed and normal path sets, keyed by each background
                    // color.
                    mBgAdapter.clear();
                    if (isChecked) {
                        ImageLoader.loadImage(getViewDataBinding().photoImage, mPayBean.getBeautifulPath());
                        for (int i = 0; i < EditParams.getInstance().getIdSize().getBgcolor().size(); i++) {
                            mBgAdapter.add(EditParams.getInstance().getDressedPaths().get(EditParams.getInstance().getIdSize().getBgcolor().get(i)));
                        }
                    } else {
                        ImageLoader.loadImage(getViewDataBinding().photoImage, mPayBean.getNoBeautifulPath());
                        for (int i = 0; i < EditParams.getInstance().getIdSize().getBgcolor().size(); i++) {
                            mBgAdapter.add(EditParams.getInstance().getNormalPaths().get(EditParams.getInstance().getIdSize().getBgcolor().get(i)));
                        }
                    }
                }
            }
        });

        getViewDataBinding().multiBgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box shows the background grid and adds 6 to the total through
                // setPrice.
                getViewDataBinding().bgList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                setPrice();
            }
        });

        getViewDataBinding().payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked compress option requires a value. Only emptiness is checked here; a
                // non-numeric entry is left to the parse in getSaveConfig.
                if (getViewDataBinding().compressCheck.isChecked() && TextUtils.isEmpty(getViewDataBinding().compressEdit.getText())) {
                    ToastUtils.showToast(getString(R.string.set_compress_range));
                    return;
                }
                // Both branches follow the same order: stop if isVivoAndNoLogin returns true,
                // track, push the UI choices into EditParams through getSaveConfig, then call
                // pay2.
                if (mMethod == HdPaidPlatform.WeChatPay){
                    if (isVivoAndNoLogin()){
                        return;
                    }
                    TrackingHelper.trackClick("","保存电子照","","","微信直接购买");
                    TrackingHelper.trackCashier("","保存电子照_直接购买");
                    TrackingHelper.trackOrder("单次","保存电子照_直接购买");

                    // getSaveConfig must run first because it sets hasChanged to the inverse of
                    // multiBgCheck. With multiple backgrounds unchecked, pay2 gets 0; with them
                    // checked, it gets -1.
                    getSaveConfig();
                    if (EditParams.getInstance().hasChanged()) {
                        getViewModel().pay2("weixinpay", mTotalPrice, 0);
                    } else getViewModel().pay2("weixinpay", mTotalPrice, -1);
                } else {
                    if (isVivoAndNoLogin()){
                        return;
                    }
                    TrackingHelper.trackClick("","保存电子照","","","支付宝直接购买");
                    TrackingHelper.trackCashier("","保存电子照_直接购买");
                    TrackingHelper.trackOrder("单次","保存电子照_直接购买");
                    getSaveConfig();
                    if (EditParams.getInstance().hasChanged()) {
                        getViewModel().pay2("alipay", mTotalPrice, 0);
                    } else getViewModel().pay2("alipay", mTotalPrice, -1);
                }
            }
        });

        getViewDataBinding().wechatPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the two method buttons sets mMethod and keeps exactly one of the pair
                // selected.
                mMethod = HdPaidPlatform.WeChatPay;
                getViewDataBinding().wechatPayButton.setSelected(true);
                getViewDataBinding().alipayButton.setSelected(false);
            }
        });

        getViewDataBinding().alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMethod = HdPaidPlatform.Alipay;
                getViewDataBinding().wechatPayButton.setSelected(false);
                getViewDataBinding().alipayButton.setSelected(true);
            }
        });

        getViewDataBinding().pngCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TrackingHelper.trackClick("","保存电子照","","","PNG");
                    // Only images above 300 DPI prompt a confirmation, for example 350 DPI prompts
                    // and 300 does not. The dialog cannot be cancelled, so the user must pick a
                    // button.
                    if (mImgDpi != 0 && mImgDpi > 300) {
                        new androidx.appcompat.app.AlertDialog.Builder(AbTestPayActivity.this)
                                .setMessage("PNG格式不支持" + mImgDpi + "DPI，确认切换成PNG吗？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel switches back by checking jpgCheck.
                                        getViewDataBinding().jpgCheck.setChecked(true);
                                    }
                                })
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // pngCheck is already checked, so setting it again does
                                        // not fire this listener a second time.
                                        getViewDataBinding().pngCheck.setChecked(true);
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                    }
                } else {
                    TrackingHelper.trackClick("","保存电子照","","","JPG/JPEG");
                }
            }
        });
    }

    /**
     * Copies the checkbox state into the EditParams singleton right before payment, and writes the
     * total into the view model's price.
     */
    private void getSaveConfig() {
        getViewModel().price.setValue(mTotalPrice);
        EditParams.getInstance().setEnabled(getViewDataBinding().jpgCheck.isChecked());
        EditParams.getInstance().setProcessing(getViewDataBinding().compressCheck.isChecked());
        try {
            // The trimmed compress text is parsed as an int. An empty or non-numeric entry throws;
            // the stack trace is printed and the previously stored result code stays.
            EditParams.getInstance().setResultCode(Integer.parseInt(getViewDataBinding().compressEdit.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditParams.getInstance().setClothesChanged(getViewDataBinding().dressingCheck.isChecked());
        // hasChanged is stored as the inverse of multiBgCheck; the pay button and the later
        // save-mode calls read it afterwards.
        EditParams.getInstance().setChanged(!getViewDataBinding().multiBgCheck.isChecked());
    }

    /**
     * Total is the 6.88 base plus 6 for dressing and 6 for multiple backgrounds, each only when
     * checked. With neither option the total is 6.88, with one it is 12.88, and with both it is
     * 18.88. Checked option prices turn red and unchecked ones grey.
     */
    private void setPrice() {
        boolean isChecked = getViewDataBinding().dressingCheck.isChecked();
        boolean isChecked1 = getViewDataBinding().multiBgCheck.isChecked();
        BigDecimal dressingPrice = new BigDecimal(6);
        if (isChecked) {
            getViewDataBinding().dressPriceText.setTextColor(Color.parseColor("#ffff0024"));
        } else {
            getViewDataBinding().dressPriceText.setTextColor(Color.parseColor("#ffacacac"));
            dressingPrice = new BigDecimal(0);
        }
        BigDecimal multiBgPrice = new BigDecimal(0);
        if (isChecked1) {
            getViewDataBinding().multiBgPriceText.setTextColor(Color.parseColor("#ffff0024"));
            multiBgPrice = new BigDecimal(6);
        } else {
            getViewDataBinding().multiBgPriceText.setTextColor(Color.parseColor("#ffacacac"));
        }
        // Summing in BigDecimal keeps the decimals exact until the single conversion to float, so
        // 18.88 still prints as 18.88 in the labels.
        mTotalPrice = mBasalPrice.add(dressingPrice).add(multiBgPrice).floatValue();
        getViewDataBinding().totalPriceText.setText(String.format("￥%s", mTotalPrice));

        SpannableString wechatPrice = new SpannableString(getString(R.string.wx_pay) + mTotalPrice + getString(R.string.yuan));
        SpannableString aliPrice = new SpannableString(getString(R.string.zfb_pay) + mTotalPrice + getString(R.string.yuan));

        // The larger size covers the text from index 2 up to the last character, so the first two
        // characters of the label and the final character keep their default size.
        wechatPrice.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.dp_18)), 2, wechatPrice.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aliPrice.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.dp_18)), 2, aliPrice.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getViewDataBinding().wechatPayButton.setText(wechatPrice);
        getViewDataBinding().alipayButton.setText(aliPrice);

        scrollViewDown();
    }

    private void scrollViewDown() {
        // Posting defers fullScroll until after the pending layout pass, so the scroll reaches the
        // bottom of content that has just become visible.
        getViewDataBinding().scrollView.post(new Runnable() {
            @Override
            public void run() {
                getViewDataBinding().scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void setCanTouchable(boolean isCanceledTouchable) {
        if (getActivity() == null) return;
        getViewDataBinding().maskView.setVisibility(isCanceledTouchable ? View.GONE : View.VISIBLE);
        if (isCanceledTouchable) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed on only while the mask is hidden. Back while masked, and every other key,
        // return false without calling super, so the activity's default key handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && !getViewDataBinding().maskView.isShown()) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made with this activity as tag, so later WeChat results no
        // longer reach a destroyed screen.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the map that AliPayUtil returns and turns its resultStatus into one of the outcome
     * paths.
     */
    private class AliPayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 支付宝回调的结果
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // Status 9000 does not mark success directly; it asks the view model to verify the
            // order, and the answer comes through payResultState. Status 6001 maps to cancel, and
            // any other status, including null, maps to failure.
            if (TextUtils.equals(resultStatus, "9000")) {
                getViewModel().checkOrderState(mAppOrderResp.getOrderno());
            } else if (TextUtils.equals(resultStatus, "6001")) {
                onPayCancel();
            } else {
                onPayFailed();
            }
        }
    }

    @Override
    public void requestAliPay(AppOrderResp orderResp) {
        // The order is stored before the thread starts so the handler can read its number when the
        // result arrives.
        mAppOrderResp = orderResp;
        getViewModel().setMaxSelectCount(101);
        // AliPayUtil runs on a new thread, and its returned map is sent to mAliHandler so the
        // outcome is handled on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AliPayUtil aliPayUtil = new AliPayUtil();
                Map<String, String> aliMap = aliPayUtil.requestAliPay(getActivity(), orderResp);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = aliMap;
                mAliHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void requestWeChatPay(AppOrderResp appOrderResp) {
        // Stores the order, then opens WeChat only if WeChatPayUtil reports it installed and
        // supported. Otherwise a toast is shown and no payment starts; a started payment reports
        // back through RxBus and the order check in onResume.
        mAppOrderResp = appOrderResp;
        if (WeChatPayUtil.isWeChatInstalledAndSupported(getActivity(), appOrderResp)) {
            getViewModel().setMaxSelectCount(100);
            WeChatPayUtil.requestWeChatPay(getActivity(), appOrderResp);
        } else ToastUtils.showToast("微信未安装或支付版本不支持!");
    }

    @Override
    public void pay() {

    }

    public void change() {

    }

    @Override
    public void saveAll() {

    }

    @Override
    public void save() {

    }
}
