/*
 * Shows a list of photo orders as cards, each with its size spec, order number, time, price,
 * background colors, photo and payment status, and sends taps to an OrderActionListener. Each row
 * looks up its spec in the sizes list filled by addSizes, so addSizes should run before rows bind;
 * a custom-size photo instead gets a spec built on the spot. Tapping the more icon opens a bottom
 * confirm dialog, and its delete entry opens a centered options dialog. The pay action calls the
 * listener directly. The expired field is shared by all rows: taps recompute it, and the options
 * dialog reads whatever value it holds when its buttons are tapped.
 */
package com.solnero.fastidphoto.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.VipBindingAdapter;
import com.solnero.fastidphoto.binding.OrderItemBaseBinding;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.GradientImageUtils;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class   OrderListAdapter extends VipBindingAdapter<Object> {
    private final Context context;
    /**
     * Spec lookup table. addSizes appends to it and nothing here clears it, so when two sizes
     * share an index, the one added first wins in findSizeByIndex.
     */
    private final List<IDSize> sizes = new ArrayList<>();
    /**
     * When true, a paid row's label shows the shipping state instead of the paid label.
     */
    private boolean showExpressStatus = false;
    private OrderActionListener listener;
    /**
     * Expiry flag shared by all rows. The more-icon and pay-action handlers write it, and the
     * options dialog buttons read it.
     */
    private boolean expired;

    public void setShowExpressStatus(boolean showExpressStatus) {
        this.showExpressStatus = showExpressStatus;
    }

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, and a null list is ignored.
     */
    public void addSizes(List<IDSize> sizes) {
        if (sizes != null) this.sizes.addAll(sizes);
    }

    /**
     * Callbacks for row actions. onPayWithOptions gets the price after any VIP adjustment and
     * whether that adjustment applied. onDelete gets the adapter position captured when the row
     * was bound.
     */
    public interface OrderActionListener {
        void onPay(String orderNo, float price, boolean isOverdue, IDSize spec);

        void onPayWithOptions(String orderNo, float price, boolean isOverdue, boolean isFromOptionsDialog, IDSize spec, boolean isDiscounting);

        void onDelete(int position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.order_recycleview_item;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object data, final int position) {
        OrderItemBaseBinding itemBinding = (OrderItemBaseBinding) binding;
        // Any exception here is only logged, and the rest of the row stays unbound. Causes include
        // a wrong item type.
        try {
            // The row is read from getItems by position rather than from the data argument, and a
            // failed cast is caught by the handler below.
            final OrderInfo.OrderlistBean order = (OrderInfo.OrderlistBean) getItems().get(position);
            // Null when no loaded size has an index equal to the order's spec.
            IDSize spec = findSizeByIndex(order.getPhoto_spec());

            // 处理自定义证件照尺寸
            if (!order.getPhotos().isEmpty() && TextUtils.equals(order.getPhotos().get(0).getPhoto_name(), "自定义尺寸")) {
                // Converts pixels to millimetres by dividing by 11.811 and rounding. For example,
                // 413*579 px gives 34.97 and 49.02, shown as 35*49 mm.
                String sizeMM = Math.round(order.getPhotos().get(0).getPhoto_width() / 11.811F) + "*" + Math.round(order.getPhotos().get(0).getPhoto_height() / 11.811F) + " mm";
                String sizePX = order.getPhotos().get(0).getPhoto_width() + "*" + order.getPhotos().get(0).getPhoto_height() + " px";
                ArrayList<String> colorInfo = new ArrayList<>();
                colorInfo.add("白");
                colorInfo.add("蓝");
                colorInfo.add("红");
                colorInfo.add("蓝色渐变");
                colorInfo.add("红色渐变");
                colorInfo.add("灰色渐变");
                // Only the first photo's size and name are used, even when the order has several
                // photos. The built spec replaces any spec found by the lookup.
                spec = new IDSize(colorInfo, "0", "5", sizePX, "", sizeMM, new ArrayList<>(), order.getPhotos().get(0).getPhoto_name(), "");
            }

            // With no spec, the title is cleared. The click listeners below are
            // still attached, with a null spec.
            itemBinding.tvSizeTitle.setText(spec != null ? spec.getTitle() : "");
            {
                itemBinding.tvOrderNo.setText(order.getOrderno());
                itemBinding.tvOrderTime.setText(CommonUtils.formatTimestamp(order.getOrdertime() + "", ""));

                // For order type 3, a VIP order shows the original and paid amounts for a valid VIP
                // user and 5 more for others. A non-VIP order for a valid VIP user shows 5 less.
                // Everything else shows the plain amount.
                if (3 == order.getOrder_type()) {
                    if (order.isOrder_vip()) {
                        if (UserManager.getInstance().getUserInfo().isVipValid()) {
                            itemBinding.layoutVipHint.setVisibility(View.GONE);
                            // For a VIP order and a valid VIP user, the formatted string receives
                            // the original amount and the charged amount. The VIP hint is hidden.
                            itemBinding.tvPrice.setText(Html.fromHtml(context.getString(R.string.string_totalprice_vip, order.getAmountOrigin(), order.getAmount())));
                        } else {
                            itemBinding.layoutVipHint.setVisibility(View.VISIBLE);
                            itemBinding.tvPrice.setText(String.format("¥%s", NumberFormatUtils.formatTwoDecimals(order.getAmount() + 5)));
                        }
                    } else {
                        if (UserManager.getInstance().getUserInfo().isVipValid()) {
                            itemBinding.layoutVipHint.setVisibility(View.GONE);
                            // Example: an amount of 20 is shown as 15 against the original amount.
                            // The pay handlers subtract the same 5, so the shown and charged
                            // prices match.
                            float tempPrice = order.getAmount() - 5;
                            itemBinding.tvPrice.setText(Html.fromHtml(context.getString(R.string.string_totalprice_vip, order.getAmountOrigin(), tempPrice)));
                        } else {
                            itemBinding.layoutVipHint.setVisibility(View.VISIBLE);
                            itemBinding.tvPrice.setText(String.format("¥%s", NumberFormatUtils.formatTwoDecimals(order.getAmount())));
                        }
                    }
                } else {
                    itemBinding.layoutVipHint.setVisibility(View.VISIBLE);
                    itemBinding.tvPrice.setText(String.format("¥%s", NumberFormatUtils.formatTwoDecimals(order.getAmount())));
                }

                // 处理背景颜色标签
                String backgroundColors = "";
                // With several photos, each photo's label is joined by a full-width comma, giving
                // "A，B，C" for three photos with no trailing separator.
                if (order.getPhotos().size() > 1) {
                    for (int i = 0; i < order.getPhotos().size(); i++) {
                        if (i == order.getPhotos().size() - 1) {
                            backgroundColors += GradientImageUtils.getColorLabel(order.getPhotos().get(i).getPhoto_bk());
                        } else {
                            backgroundColors += GradientImageUtils.getColorLabel(order.getPhotos().get(i).getPhoto_bk()) + "，";
                        }
                    }
                } else {
                    // With zero or one photo, the label comes from the order-level background
                    // rather than from a photo.
                    backgroundColors = GradientImageUtils.getColorLabel(order.getPhoto_bk());
                }
                itemBinding.tvBackground.setText(backgroundColors);

                // 加载图片
                Glide.with(itemBinding.ivPhoto).load(order.getPhoto_image()).into(itemBinding.ivPhoto);

                // 设置订单状态
                if (order.getIs_overdue() == 1) {
                    itemBinding.tvStatus.setText("订单已过期");
                    itemBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_ACACAC));
                    itemBinding.layoutPayAction.setVisibility(View.VISIBLE);
                    itemBinding.tvPayAction.setText(context.getString(R.string.string_new_order));
                } else if (order.getStatus() == 1) {
                    itemBinding.tvStatus.setText("未支付");
                    itemBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_FFFF0024));
                    itemBinding.layoutPayAction.setVisibility(View.VISIBLE);
                    itemBinding.tvPayAction.setText(context.getString(R.string.string_pay_order));
                } else {
                    itemBinding.tvStatus.setText("已支付");
                    itemBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
                    itemBinding.layoutPayAction.setVisibility(View.GONE);
                    // Express status 0, or no express record, is pending and 1 is shipped. Any other
                    // value counts as received.
                    if (showExpressStatus){
                        if (order.getExpress() == null || order.getExpress().getExpress_status() == 0){
                            itemBinding.tvStatus.setText("待发货");
                        }else if (order.getExpress().getExpress_status() == 1){
                            itemBinding.tvStatus.setText("已发货");
                        }else{
                            itemBinding.tvStatus.setText("已收货");
                        }
                    }
                }
            }

            // 设置事件监听
            final IDSize finalSpec = spec;
            itemBinding.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the tap when CommonUtils.isOneSecondElapsed() is false or no
                    // listener is set. The analytics call still runs.
                    if (CommonUtils.isOneSecondElapsed() && listener != null) {
                        expired = false;
                        // Current time in seconds, shifted by the time deviation. The order counts
                        // as expired if it is flagged overdue or if 1200 or more have passed since
                        // ordertime. For example, ordertime 1000 and a current time of 2200 is
                        // expired.
                        long currentTime = (System.currentTimeMillis() / 1000) + TimeStampUtil.getDeviationTime();
                        if (order.getIs_overdue() == 1 || currentTime - order.getOrdertime() >= 1200) {
                            expired = true;
                        }
                        // Both dialogs read expired later, so it must be set before they open.
                        showDeleteConfirmDialog(order, finalSpec);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemBinding.tvPayAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the more icon, this tap has no one-second check.
                    if (listener != null) {
                        expired = false;
                        long currentTime = (System.currentTimeMillis() / 1000) + TimeStampUtil.getDeviationTime();
                        if (order.getIs_overdue() == 1 || currentTime - order.getOrdertime() >= 1200) {
                            expired = true;
                        }

                        // Uses the same rule as the displayed price. For type 3, a VIP order pays
                        // amount plus 5 when the user is not a valid VIP, and a non-VIP order pays
                        // amount minus 5 for a valid VIP. isNeedVip is true in either case, and
                        // all other orders pay the plain amount.
                        float finalAmount = order.getAmount();
                        boolean isNeedVip = false;
                        if (3 == order.getOrder_type()) {
                            if (order.isOrder_vip()) {
                                if (!UserManager.getInstance().getUserInfo().isVipValid()) {
                                    isNeedVip = true;
                                    finalAmount += 5;
                                }
                            } else {
                                if (UserManager.getInstance().getUserInfo().isVipValid()) {
                                    isNeedVip = true;
                                    finalAmount -= 5;
                                }
                            }
                        }
                        // false marks this call as not coming from the options dialog.
                        listener.onPayWithOptions(order.getOrderno(), finalAmount, expired, false, finalSpec, isNeedVip);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemBinding.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the position captured when the row was bound, not a fresh lookup
                        // at tap time.
                        listener.onDelete(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            applyVipVisibility(itemBinding.vipTag);
        } catch (Exception e) {
            Log.e("OrderListAdapter", e.toString());
        }
    }

    /**
     * Linear scan that returns the first size whose index equals the given one. TextUtils.equals
     * treats two nulls as equal, so a null spec matches a size with a null index.
     */
    private IDSize findSizeByIndex(String index) {
        for (IDSize size : sizes) {
            if (TextUtils.equals(size.getIndex(), index)) {
                return size;
            }
        }
        return null;
    }

    // 显示删除确认对话框
    private void showDeleteConfirmDialog(OrderInfo.OrderlistBean order, IDSize spec) {
        // Inflated with a null parent because the dialog supplies the window.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_delete, null);
        Dialog dialog = new Dialog(context, R.style.PrintView);

        dialogView.findViewById(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the options dialog first, then dismisses this one.
                showOrderOptionsDialog(order, spec);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Shows as a bottom sheet that spans the full width, as set in the params below.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    // 显示订单操作选项对话框
    private void showOrderOptionsDialog(OrderInfo.OrderlistBean order, IDSize spec) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        Dialog dialog = new Dialog(context, R.style.rules_dialog);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View payButton = dialogView.findViewById(R.id.tv_pay);
        View deleteButtonRadio = dialogView.findViewById(R.id.tv_delete_radio);
        View deleteButton = dialogView.findViewById(R.id.tv_delete);

        // 根据订单状态设置按钮显示
        if (order.getIs_overdue() == 1) { // 订单过期
            payButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButtonRadio.setVisibility(View.GONE);
        } else if (order.getStatus() == 1) { // 未支付
            payButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButtonRadio.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.INVISIBLE);
            deleteButtonRadio.setVisibility(View.VISIBLE);
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the price rule from the pay action. true below marks the call as coming
                // from the options dialog.
                float finalAmount = order.getAmount();
                boolean isNeedVip = false;
                if (3 == order.getOrder_type()) {
                    if (order.isOrder_vip()) {
                        if (!UserManager.getInstance().getUserInfo().isVipValid()) {
                            isNeedVip = true;
                            finalAmount += 5;
                        }
                    } else {
                        if (UserManager.getInstance().getUserInfo().isVipValid()) {
                            isNeedVip = true;
                            finalAmount -= 5;
                        }
                    }
                }
                // listener is not checked here. This dialog opens only from the more-icon handler,
                // which checked it. expired holds the value from the most recent row tap.
                listener.onPayWithOptions(order.getOrderno(), finalAmount, expired, true, spec, isNeedVip);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onPay with the unadjusted amount and the shared expired flag. The radio
                // button below does the same.
                listener.onPay(order.getOrderno(), order.getAmount(), expired, spec);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteButtonRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPay(order.getOrderno(), order.getAmount(), expired, spec);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Centered and sized to its content.
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }
}
