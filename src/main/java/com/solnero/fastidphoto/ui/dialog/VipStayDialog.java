/*
 * Plan purchase dialog with monthly, quarterly and yearly price cards and a pay button. Tapping a
 * card records its tag as selectedPeriod and resizes the cards so the chosen one is taller. The
 * pay button maps selectedPeriod to a product id, price and label, and checks that WeChat is
 * installed when that pay type is chosen. It then passes the result to the Builder's OnPayListener
 * and dismisses. Yearly is selected by default, and outside touches do not close the dialog.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.binding.VipStayDialogBinding;
import com.solnero.fastidphoto.model.http.lp.utils.WeChatPayUtil;
import com.solnero.fastidphoto.ui.abtest.PayViewModel;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.widget.PriceCard;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VipStayDialog extends BaseDialogFragment<VipStayDialogBinding, PayViewModel> {
    /**
     * Read from the arguments in both onCreate and onViewCreated.
     */
    private Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            builder = getArguments().getParcelable("builder");
        }
    }


    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_stay;
    }

    /**
     * Values for the most recent pay tap, recomputed from selectedPeriod on each tap.
     */
    private int productId;
    private float price;
    private String periodLabel;
    private int payType;


    /**
     * Month, quarter and year cards, in that order; each card's tag must equal its index here,
     * because taps index this array by tag.
     */
    private PriceCard[] priceCards;
    /**
     * 0 is month, 1 is quarter and 2 is year; onViewCreated starts it at 2.
     */
    private int selectedPeriod;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        if (getArguments() != null) {
            builder = getArguments().getParcelable("builder");
        }
        //默认选中包年
        selectedPeriod = (2);

        getViewDataBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        getViewDataBinding().payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless CommonUtils.isOneSecondElapsed() returns true.
                if (CommonUtils.isOneSecondElapsed()) {
                    getViewModel().setLoading(true);
                    payType = getViewDataBinding().payTypeView.getPayType();
                    //默认包月
                    productId = 705;
                    // Monthly values are the fallback, so any selectedPeriod other than 1 or 2
                    // pays product 705 at 35. A value of 1 gives 706 at 58, and 2 gives 707 at 88.
                    price = 35;
                    periodLabel = "包月";
                    if (1 == selectedPeriod) {
                        productId = 706;
                        price = 58;
                        periodLabel = "包季";
                    } else if (2 == selectedPeriod) {
                        productId = 707;
                        price = 88;
                        periodLabel = "包年";
                    }

                    // Pay type 1 is WeChat; if the app is missing, a toast is shown and the dialog
                    // stays open. The click is tracked before returning, so this path is tracked
                    // once like the others.
                    if (1 == payType && !WeChatPayUtil.isWeixinInstalled(getActivity())) {
                        ToastUtils.showToast("微信未安装或支付版本不支持!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The listener is called before dismiss, with the pay type, product id, price
                    // and label just chosen.
                    if (builder.listener != null) {
                        builder.listener.onPayClick(payType, productId, price, periodLabel);
                    }
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        priceCards = new PriceCard[]{
                getViewDataBinding().monthPriceCard,
                getViewDataBinding().quarterPriceCard,
                getViewDataBinding().yearPriceCard
        };

        for (PriceCard priceCard : priceCards) {
            priceCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is a string holding the card's period, used both as selectedPeriod
                    // and as the index into priceCards.
                    selectedPeriod = Integer.parseInt((String) v.getTag());
                    // Tapping the card that is already checked changes nothing. Otherwise only the
                    // tapped card is checked and gets the dp_105 height, while the others get
                    // dp_100.
                    if (!priceCards[selectedPeriod].isChecked()) {
                        for (PriceCard priceCard : priceCards) {
                            int period = Integer.parseInt((String) priceCard.getTag());
                            priceCard.setChecked(selectedPeriod == period);
                            priceCard.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(selectedPeriod == period ? R.dimen.dp_105 : R.dimen.dp_100);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Parcelable so it can sit in the arguments. writeToParcel writes nothing and the Parcel
     * constructor reads nothing, so a Builder read from a parcel has a null listener.
     */
    public static class Builder implements Parcelable {

        /**
         * 点击回调
         */
        private OnPayListener listener;

        public Builder() {
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Receives the pay type, product id, price and plan label for the chosen card.
     */
    public interface OnPayListener {
        /**
         * 支付回调
         *
         * @param payType      支付类型 1微信
         * @param goodType     商品类型 705、706、707
         * @param goodPrice    商品价格
         * @param goodTypeName 商品名称
         */
        void onPayClick(int payType, int goodType, float goodPrice, String goodTypeName);
    }
}
