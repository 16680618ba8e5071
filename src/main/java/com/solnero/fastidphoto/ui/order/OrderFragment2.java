/*
 * Shows one tab of the order center, either print or electronic orders as chosen by orderType, and
 * runs re-ordering, checkout and payment for those orders. Lists come from OrderManager after the
 * view model reports an order or cancel result; setOrderList then asks for ID sizes, and the
 * searchResults observer fills the adapter. A pay action from the adapter stores the order number,
 * price and flags in fields and opens CheckoutDialog, or takes the zero-cost VIP path; onCheckout
 * then picks the view-model call that pays. Alipay results return through PayHandler and WeChat
 * results through RxBus, and both lead to an order-state check. That check's payResultState
 * reports failure, or on success passes through the storage-permission step before photos are
 * saved and MainActivity is shown.
 */
package com.solnero.fastidphoto.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.binding.PageListBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.AliPayResult;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.AliPayUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.ui.EPhotoDetailActivity;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.PayView;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.preview.CancelOrderDialog;
import com.solnero.fastidphoto.ui.preview.CheckoutDialog;
import com.solnero.fastidphoto.ui.print.PrintOrderDetailActivity;
import com.solnero.fastidphoto.utils.CameraHelper;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.PermissionUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's action listener, the view model's PayView callbacks and both dialog
 * listeners, so each step of the payment flow calls back into this one instance.
 */
public class OrderFragment2 extends BaseFragment<PageListBaseBinding, PaymentViewModel>
        implements OrderListAdapter.OrderActionListener, PayView,
        CancelOrderDialog.CancelOrderListener,
        CheckoutDialog.CheckoutListener {
    /**
     * Switches behaviour between print and electronic: only the exact literal compared throughout
     * this class selects print orders, and any other value, including the empty default, is
     * treated as electronic.
     */
    private String orderType = "";
    private OrderListAdapter adapter;
    private List<OrderInfo.OrderlistBean> orderList;
    /**
     * Order number, price and reorder/single flags of the order being paid. onPayWithOptions
     * writes all four and onPay the first three; doCheckout, onConfirm and the result handlers
     * read them later.
     */
    private String orderNo;
    private float price;
    private boolean reorder;
    private boolean singleOrder;
    /**
     * Checkout number and amount from CheckoutDialog, kept so doCheckout can be replayed from
     * onResume after an automatic login.
     */
    private String checkoutNo;
    private float checkoutAmount;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment; Alipay results posted from the worker thread are handled
     * there.
     */
    private final PayHandler payHandler = new PayHandler();
    /**
     * Set from setUserVisibleHint; WeChat results are ignored while it is false, so an instance
     * that is not visible does not react to the event.
     */
    private boolean visibleToUser = false;
    /**
     * Flips between 0 and 1 in checkStoragePermission, alternating between showing the storage
     * dialog and going straight to payment success.
     */
    private int permissionAsked = 0;

    public OrderFragment2() {
    }

    public OrderFragment2(String type) {
        orderType = type;
    }

    /**
     * Stores the type both in the field and in the arguments bundle. onViewCreated reads the
     * bundle copy, so the type survives when the system recreates the fragment through the empty
     * constructor.
     */
    public static OrderFragment2 newInstance(String type) {
        OrderFragment2 fragment = new OrderFragment2(type);
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpage_order;
    }

    /**
     * Returns the list adapter, which stays null until initObservers has run from onViewCreated.
     */
    public OrderListAdapter initViewModel() {
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument wins over the constructor value; the current field is only the fallback
        // when the key is absent.
        if (getArguments() != null) orderType = getArguments().getString("type", orderType);
        initObservers();
    }

    @Override
    public void onResume() {
        // Resumes a checkout that was interrupted by an automatic login. When the user is logged
        // in through another method and the inherited isAutoLogin flag is set, the stored checkout
        // is paid once and the flag is cleared, so later resumes do not pay again.
        super.onResume();
        if (UserManager.getInstance().isOtherLogin()) {
            if(isAutoLogin) {
                doCheckout();
                isAutoLogin = false;
            }
        }
    }


    /**
     * The repository and view callback are set before the adapter is attached and before any
     * observer can fire. The adapter field must exist before searchResults delivers sizes.
     */
    protected void initObservers() {
        getViewModel().initRepository(getActivity());
        getViewModel().setView(this);
        adapter = new OrderListAdapter(getActivity());
        getViewDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getViewDataBinding().recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // openCamera later takes its first size from the hot sizes loaded here.
        getViewModel().loadHotSizes();

        getViewModel().userInfo.observe(getViewLifecycleOwner(), this::onUserInfoChanged);

        // After any cancel result, the list for this tab's type is reloaded from OrderManager; the
        // toast shows only when the result is true.
        getViewModel().cancelResult.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (TextUtils.equals(orderType, "冲印版订单")) {
                    setOrderList(OrderManager.getInstance().getPrintOrder().getOrderlist());
                } else {
                    setOrderList(OrderManager.getInstance().getElectronicOrder().getOrderlist());
                }
                if (result) {
                    ToastUtils.showToast(getString(R.string.string_cancel_ordersuccess));
                }
            }
        });
        // -1 reports failure and 0 does nothing. 1, a confirmed payment, goes through the
        // storage-permission step, which ends in onPaySuccess or onPaymentSucceeded. Other values
        // are ignored.
        getViewModel().payResultState.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                switch (state) {
                    case -1:
                        onPayFailed();
                        break;
                    case 0:
                        break;
                    case 1:
                        checkStoragePermission();
                        break;
                }

            }
        });
        getViewModel().orderResult.observe(getViewLifecycleOwner(), new Observer<OrderInfo>() {
            @Override
            public void onChanged(OrderInfo orderInfo) {
                if (orderInfo != null) {
                    if (orderInfo.isSuccess()) {
                        if (TextUtils.equals(orderType, "冲印版订单")) {
                            setOrderList(OrderManager.getInstance().getPrintOrder().getOrderlist());
                        } else {
                            setOrderList(OrderManager.getInstance().getElectronicOrder().getOrderlist());
                        }
                    }
                }
            }
        });
        getViewModel().isLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                getViewDataBinding().progressBar.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
        // Second half of setOrderList: once sizes arrive, the list layout is shown and the
        // empty-state views are hidden. The adapter's items are then replaced with the stored
        // orderList before a full refresh.
        getViewModel().searchResults.observe(getViewLifecycleOwner(), new Observer<List<IDSize>>() {
            @Override
            public void onChanged(List<IDSize> idSizes) {
                getViewDataBinding().bottomLayout.setVisibility(View.VISIBLE);
                getViewDataBinding().topLayout.setVisibility(View.GONE);
                getViewDataBinding().contentFrame.setVisibility(View.GONE);
                adapter.addSizes(idSizes);
                adapter.getItems().clear();
                adapter.getItems().addAll(orderList);
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().saveResult.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    ToastUtils.showToast(getString(R.string.string_save_to_album));
                } else {
                    ToastUtils.showToast(getString(R.string.string_add_address_error6));
                }
            }
        });
        // Acts only when this page is visible, a WeChat payment was started here (pendingState set
        // by requestWeChatPay) and the event type is 5. errCode 0 does not finish the payment; it
        // asks for the order state, whose answer arrives through payResultState. -1 and -2 go to
        // failure and cancel, and other codes are ignored.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult event) {
                if (!visibleToUser) {
                    return;
                }
                if (H_App.getInstance().pendingState == Constants.requestCode3) {
                    if (event.getType() == 5) {
                        switch (event.getErrCode()) {
                            case 0:
                                getViewModel().checkOrderState(getViewModel().currentOrderNo);
                                break;
                            case -1:
                                onPayFailed();
                                break;
                            case -2:
                                onPayCancelled();
                                break;
                        }
                    }
                }
            }
        });
        // The one-second gate drops repeated taps before tracking and the camera check, while the
        // Sensors click tracking still runs on every tap.
        getViewDataBinding().contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isOneSecondElapsed()) {
                    if(TextUtils.equals(orderType, "冲印版订单")) {
                        TrackingHelper.trackClick("", "冲印照订单中心", "", "", "去拍照");
                    } else {
                        TrackingHelper.trackClick("", "电子照订单中心", "", "", "去拍照");
                    }
                    checkCameraPermission();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reached after openCamera fetched user info for a logged-out user: once the user is logged
     * in, the camera permission flow starts again, subject to the one-second gate.
     */
    private void onUserInfoChanged(UserInfo userInfo) {
        if (UserManager.getInstance().isLogin()) {
            if (CommonUtils.isOneSecondElapsed()) {
                checkCameraPermission();
            }
        }
    }

    /**
     * A null or empty list shows the empty state and leaves the previous orderList field
     * unchanged. A non-empty list is stored and sizes are requested; the searchResults observer
     * fills the adapter later.
     */
    protected void setOrderList(List<OrderInfo.OrderlistBean> orderList) {
        if (orderList != null && !orderList.isEmpty()) {
            this.orderList = orderList;
            getViewModel().searchSizes();
        } else {
            getViewDataBinding().bottomLayout.setVisibility(View.GONE);
            getViewDataBinding().topLayout.setVisibility(View.VISIBLE);
            getViewDataBinding().contentFrame.setVisibility(View.VISIBLE);
        }
    }

    // 检查是否有相机权限，如果没有，拉起权限弹窗。
    private void checkCameraPermission() {
        if (!PermissionUtils.hasPermissions(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            List<PermissionExplainBean> items = new ArrayList<>();
            items.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission),
                    getString(R.string.camera_permission_explain),
                    Manifest.permission.CAMERA));
            items.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission),
                    getString(R.string.read_write_permission_explain),
                    Manifest.permission.READ_EXTERNAL_STORAGE));
            // Keeps only permissions that are still denied: granted ones are removed, and i--
            // steps back so the element shifted into slot i is not skipped. With camera granted
            // and storage denied, the two items shrink to the storage item alone.
            for (int i = 0; i < items.size(); i++) {
                int checkPermission = requireContext().checkSelfPermission(items.get(i).getPermission());
                if (checkPermission != PackageManager.PERMISSION_DENIED) {
                    items.remove(i--);
                }
            }
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(items)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            OrderPermissionHelper.requestCameraPermission(OrderFragment2.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            // All three permissions are already held, so the helper's own check passes and the
            // camera opens directly.
            OrderPermissionHelper.requestCameraPermission(OrderFragment2.this);
        }
    }

    // 检查是否有存储权限，如果没有，拉起权限弹窗。
    private void checkStoragePermission() {
        if (!PermissionUtils.hasPermissions(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Picks the paid order by matching orderNo and defaults to the first entry, so
            // orderList must be non-empty here; if several entries match, the last one wins.
            OrderInfo.OrderlistBean paidOrder = orderList.get(0);
            for (OrderInfo.OrderlistBean o : orderList) {
                if (TextUtils.equals(o.getOrderno(), orderNo)) paidOrder = o;
            }
            if (paidOrder.getOrder_type() == 3) {// 订单类型为3时跳过权限弹窗
                onPaySuccess();
                return;
            }
            List<PermissionExplainBean> items = new ArrayList<>();
            items.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission),
                    getString(R.string.read_write_permission_explain)));
            // 每隔一次调用才弹出权限弹窗
            if (permissionAsked == 1) {
                // On the in-between call the dialog is skipped and the success handling runs.
                permissionAsked = 0;
                onPaySuccess();
                return;
            }
            // Marks the dialog as shown, so the next call without permission takes the direct
            // success path above.
            permissionAsked = 1;
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(items)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            OrderPermissionHelper.requestStoragePermission(OrderFragment2.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            // Storage is already granted, so success handling runs without any dialog.
            onPaySuccess();
        }
    }


    @Override
    public void onDelete(int position) {
        // Tells OrderManager to load orders and records the tapped position, then opens the detail
        // screen that matches this tab's type.
        OrderManager.getInstance().setLoadingOrders(true);
        OrderManager.getInstance().setSelectedTab(position);
        if (TextUtils.equals(orderType, "冲印版订单")) {
            ActivityNavigator.getInstance().start(getActivity(), PrintOrderDetailActivity.class);
        } else {
            ActivityNavigator.getInstance().start(getActivity(), EPhotoDetailActivity.class);
        }
    }

    @Override
    public void onPayWithOptions(String orderNo, float price, boolean reorder, boolean retain, IDSize idSize, boolean singleOrder) {
        this.orderNo = orderNo;
        this.price = price;
        this.reorder = reorder;
        this.singleOrder = singleOrder;
        // isElectronic depends only on the tab type. The retain, reorder and plain branches below
        // choose only which tracking events are sent, and idSize is read, so it must be non-null,
        // only on the retain path.
        boolean isElectronic = true;
        if (TextUtils.equals(orderType, "冲印版订单")) {
            isElectronic = false;
            if (retain) {
                TrackingHelper.trackView("挽留弹窗_冲印照收银台", idSize.getTitle());
            } else if (reorder) {
                TrackingHelper.trackView("", "订单中心_冲印版订单_重新下单");
                TrackingHelper.trackOrder("单次", "订单中心_冲印版订单_重新下单");
            } else {
                TrackingHelper.trackView("", "订单中心_冲印版订单_去支付");
                TrackingHelper.trackOrder("单次", "订单中心_冲印版订单_去支付");
            }
        } else {
            isElectronic = true;
            if (retain) {
                TrackingHelper.trackView("挽留弹窗_电子照收银台", idSize.getTitle());
            } else if (reorder) {
                TrackingHelper.trackView("", "订单中心_电子版订单_重新下单");
                TrackingHelper.trackOrder("单次", "订单中心_电子版订单_重新下单");
            } else {
                TrackingHelper.trackView("", "订单中心_电子版订单_去支付");
                TrackingHelper.trackOrder("单次", "订单中心_电子版订单_去支付");
            }
        }
        // Relies on the fields just set; onCheckoutRequest reads price when it opens the dialog.
        onCheckoutRequest(orderNo, reorder, isElectronic);

    }


    @Override
    public void onPay(String orderNo, float price, boolean reorder, IDSize idSize) {
        this.orderNo = orderNo;
        this.price = price;
        this.reorder = reorder;
        // Cancels the given order rather than paying it; the list refresh follows from the
        // cancelResult observer.
        getViewModel().cancelOrder2(orderNo);

    }

    @Override
    public void onCheckout(String checkoutNo, float checkoutAmount) {
        this.checkoutNo = checkoutNo;
        this.checkoutAmount = checkoutAmount;
        // The inherited checkAutoLogin may defer payment; in that case onResume uses the stored
        // checkoutNo and checkoutAmount after the login returns.
        if (checkAutoLogin()) {
            return;
        }
        doCheckout();
    }

    /**
     * singleOrder always leads to reorderAndPay. Without it, a reorder calls repayOrder and a
     * plain payment calls payOrder. Example: reorder=true and singleOrder=false give
     * repayOrder(orderNo, checkoutNo, checkoutAmount).
     */
    private void doCheckout() {
        if (reorder) {
            if (singleOrder) {
                getViewModel().reorderAndPay(orderNo, checkoutNo, checkoutAmount);
            } else {
                getViewModel().repayOrder(orderNo, checkoutNo, checkoutAmount);
            }
        } else {
            if (!singleOrder) {
                getViewModel().payOrder(orderNo, checkoutNo, checkoutAmount);
            } else {
                getViewModel().reorderAndPay(orderNo, checkoutNo, checkoutAmount);
            }
        }
    }

    @Override
    public void pay() {

    }

    @Override
    public void save() {

    }

    @Override
    public void saveAll() {

    }

    @Override
    public void setCanTouchable(boolean touchable) {
        // Returns early when detached. While touch is disabled, FLAG_NOT_TOUCHABLE makes the whole
        // activity window ignore touches; clearing the flag restores input.
        if (getActivity() == null) {
            return;
        }
        if (touchable) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void requestAliPay(AppOrderResp appOrderResp) {
        getViewModel().setMaxSelectCount(101);
        // The Alipay request runs on a new thread, and its result map goes to payHandler as
        // message 0, so it is handled back on the handler's looper. getActivity is read from the
        // worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> resultMap = new AliPayUtil().requestAliPay(getActivity(), appOrderResp);
                Message message = new Message();
                message.what = 0;
                message.obj = resultMap;
                payHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void requestWeChatPay(AppOrderResp appOrderResp) {
        // Set before launching so the RxBus subscriber accepts the resulting WeChatResult; the
        // success, failure and cancel handlers reset it to -1.
        H_App.getInstance().pendingState = Constants.requestCode3;
        getViewModel().setMaxSelectCount(100);
        if (WeChatPayUtil.isWeChatInstalledAndSupported(getActivity(), appOrderResp)) {
            WeChatPayUtil.requestWeChatPay(getActivity(), appOrderResp);
        } else {
            ToastUtils.showToast("微信未安装或支付版本不支持!");
        }
        // Loading is cleared as soon as WeChat is launched or found missing, because the payment
        // outcome arrives later through RxBus.
        getViewModel().setLoading2(false);
    }

    /**
     * Saves the paid order's photos and reports code 1000 with the price. It then returns to
     * MainActivity with CLEAR_TOP, so activities above it close, and resets pendingState last so
     * later WeChat events are ignored.
     */
    private void onPaySuccess() {
        getViewModel().saveOrderPhotos(orderNo);
        getViewModel().onPayResult(1000, price);
        getViewModel().setLoading2(false);
        ToastUtils.showToast("支付成功");
        goToMain();
        H_App.getInstance().pendingState = -1;
    }

    private void goToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reports code 1001 and clears loading; unlike success, the fragment stays open.
     */
    private void onPayFailed() {
        getViewModel().onPayResult(1001, price);
        getViewModel().setLoading2(false);
        ToastUtils.showToast("支付失败");
        H_App.getInstance().pendingState = -1;
    }

    /**
     * Same steps as onPayFailed, but reports code 1002.
     */
    private void onPayCancelled() {
        getViewModel().onPayResult(1002, price);
        getViewModel().setLoading2(false);
        ToastUtils.showToast("取消支付");
        H_App.getInstance().pendingState = -1;
    }

    @Override
    public void onCancel() {
        // Cancels the order recorded by the last pay action.
        getViewModel().cancelOrder2(orderNo);
    }

    @Override
    public void onConfirm() {
        // The current time in the tag gives each opened dialog its own tag.
        CheckoutDialog.newInstance(price, this).show(getFragmentManager(), "checkout" + System.currentTimeMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus subscription made in initObservers, so WeChat events stop reaching this
        // fragment once its view is gone.
        RxBus.getDefault().unregister(this);
    }

    private class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is not checked; every message is treated as an Alipay result map.
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                // 9000 does not complete the payment here: the order state is queried, and the
                // answer comes back through payResultState.
                getViewModel().checkOrderState(getViewModel().currentOrderNo);
            } else {
                // 6001 is handled as a cancel; every other status, including null, counts as a
                // failure.
                if (TextUtils.equals(resultInfo, "6001")) {
                    onPayCancelled();
                } else {
                    onPayFailed();
                }
            }
        }

    }

    /**
     * Requires login first. If the camera is usable and the user is logged in, edit parameters are
     * reset to the first hot size with type 1 and position 0, and CameraActivity starts. A null or
     * empty hot-size list throws, which is only printed, so nothing opens. A logged-out user
     * triggers a user-info fetch that leads back through onUserInfoChanged.
     */
    public void openCamera() {
        PermissionRequestHelper.requireLogin((AppCompatActivity) getContext(), () -> {
            if (CameraHelper.isCameraAvailable()) {
                if (UserManager.getInstance().isLogin()) {
                    try {
                        List<IDSize> orderSizes = getViewModel().hotSizes.getValue();
                        EditParams.getInstance().reset()
                                .setIdSize(orderSizes.get(0))
                                .setCurrentType(1)
                                .setCurrentPosition(0);
                        ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getViewModel().initRepository(getActivity());
                    getViewModel().fetchUserInfo();
                }
            } else {
                ToastUtils.showToast("需要设置读取内存卡、读取设备状态以及相机的权限");
            }
            return null;
        });
    }

    /**
     * Both never-ask handlers share one preference key. The first permanent denial only sets the
     * key; any later one, from camera or storage, opens the app's settings page.
     */
    void handleNeverAskCamera() {
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    void handleNeverAskStorage() {
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the helper, which maps the request code back to openCamera,
        // onPaymentSucceeded or a never-ask handler.
        OrderPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }
    /**
     * A user with a valid VIP paying for electronic orders goes through payWithZeroVip2 without a
     * checkout dialog. Print orders and non-VIP users get the dialog with the stored price.
     * getUserInfo must return non-null here.
     */
    public void onCheckoutRequest(String orderId, boolean isReorder, boolean isElectronic) {
        if (UserManager.getInstance().getUserInfo().isVipValid() && isElectronic) {
            getViewModel().payWithZeroVip2(orderId, isReorder);
        } else {
            CheckoutDialog.newInstance(price, this).show(getFragmentManager(), "checkout" + System.currentTimeMillis());
        }
    }
    public void onPaymentSucceeded() {
        // Reached when storage access is granted; repeats the onPaySuccess steps, but only once
        // requireLogin runs the lambda.
        PermissionRequestHelper.requireLogin((AppCompatActivity) getActivity(), () -> {
            getViewModel().saveOrderPhotos(orderNo);
            getViewModel().onPayResult(1000, price);
            getViewModel().setLoading2((false));
            ToastUtils.showToast("支付成功");
            goToMain();

            H_App.getInstance().pendingState = -1;

            return null;
        });
    }
}
