/*
 * Shows one subscription option as a card. Styled attributes choose the layout variant, the period
 * in months and the initial checked state, and the constructor inflates the chosen layout into
 * this view. onFinishInflate then caches the child views, fills them from period-dependent string
 * resources and applies the checked look. setChecked relies on those cached views, so it can only
 * be called after onFinishInflate has run.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.fastidphoto.R;

public class PriceCard extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Any value other than 1, including 0, selects the layout0 variant and its larger text sizes.
     */
    private int     cardStyle;      // 1 selects price_card_layout1, otherwise price_card_layout0
    /**
     * Only 12 and 3 are handled specially; any other value falls through to the one-month text,
     * strings and price.
     */
    private int     periodMonths;   // 1, 3, 12
    private boolean checked;

    private TextView monthText;
    private TextView price1Text;
    private TextView printText;
    private TextView price2Text;
    private ImageView youhuiIcon;

    public PriceCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceCard);

        // The defaults give style 0, one month, unchecked.
        cardStyle = typedArray.getInteger(R.styleable.PriceCard_cardStyle, 0);
        periodMonths = typedArray.getInteger(R.styleable.PriceCard_cardPeriod, 1);
        checked = typedArray.getBoolean(R.styleable.PriceCard_cardChecked, false);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = 1 == cardStyle ? R.layout.price_card_layout1 : R.layout.price_card_layout0;
        // Passing this as the root attaches the inflated views as children of the card, which is
        // what lets onFinishInflate find them with findViewById.
        inflater.inflate(layoutId, this);
        // Style 1 gets dp_7 of bottom padding and any other style gets dp_11; the other three
        // sides are set to zero.
        int bottomPadding = context.getResources().getDimensionPixelSize(1 == cardStyle? R.dimen.dp_7 : R.dimen.dp_11);
        this.setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        monthText = findViewById(R.id.month);
        monthText.setText(getMonthId());

        price1Text = findViewById(R.id.price1);
        price1Text.setText(getPrice1InfoString());
        printText = findViewById(R.id.print);
        price2Text = findViewById(R.id.price2);
        price2Text.setText(getPrice2InfoId());

        youhuiIcon = findViewById(R.id.icon_youhui);
        // The icon_youhui view is shown only on the 12-month card.
        int visibility = (12 == periodMonths)? VISIBLE : GONE;
        youhuiIcon.setVisibility(visibility);

        // Applies the state read from the attributes now that the views exist; calling setChecked
        // before this point would use null views.
        setChecked(checked);
    }

    public void setChecked(boolean check) {
        checked = check;

        // The colours are read from resources again on every call, not cached.
        int textColorYes = getContext().getResources().getColor(R.color.color_FF);
        int textColorNo  = getContext().getResources().getColor(R.color.color_00);
        int colorMontNo  = getContext().getResources().getColor(R.color.color_BF);
        int colorPrice1No = getContext().getResources().getColor(R.color.color_59);

        // Both branches set both alpha values, so switching state always fully restores the other
        // look. Checked puts all four texts in color_FF and dims only the month text to 0.6.
        // Unchecked uses three colours and dims only price2 to 0.8.
        if (checked) {
            monthText.setTextColor(textColorYes);
            monthText.setAlpha(0.6f);
            price1Text.setTextColor(textColorYes);
            printText.setTextColor(textColorYes);
            price2Text.setTextColor(textColorYes);
            price2Text.setAlpha(1.0f);
        } else {
            monthText.setTextColor(colorMontNo);
            monthText.setAlpha(1.0f);
            price1Text.setTextColor(textColorNo);
            printText.setTextColor(textColorNo);
            price2Text.setTextColor(colorPrice1No);
            price2Text.setAlpha(0.8f);
        }

        int resId = checked? R.drawable.bg_sku_xz : R.drawable.bg_sku_wxz;
        setBackgroundResource(resId);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * A 12-month period gives 88 and a 3-month period gives 58; any other period, including 1,
     * gives 35.
     */
    private int getPrice() {
        switch (periodMonths) {
            case 12: {
                return 88;
            }
            case 3: {
                return 58;
            }
        }
        return 35;
    }

    private int getMonthId() {
        switch (periodMonths) {
            case 12: {
                return R.string.string_period_month12;
            }
            case 3: {
                return R.string.string_period_month3;
            }
        }
        return R.string.string_period_month1;
    }

    /**
     * The price string gets three size spans: [0,1) at sp_10, [1,3) at a larger size, and [3,end)
     * at a third size. For example, a 6-character string is split into [0,1), [1,3) and [3,6).
     * Precondition: the string needs at least 3 characters, or the middle span's end lies past its
     * length.
     */
    private SpannableString getPrice1InfoString() {
        int id;
        switch (periodMonths) {
            case 12: {
                id = (1 == cardStyle)? R.string.string_period_price1_12_1 : R.string.string_period_price1_12;
            }   break;
            case 3: {
                id = (1 == cardStyle)? R.string.string_period_price1_3_1 : R.string.string_period_price1_3;
            }   break;
            default: {
                id = (1 == cardStyle)? R.string.string_period_price1_1_1 : R.string.string_period_price1_1;
            }   break;
        }
        SpannableString spannableString = new SpannableString(getContext().getString(id));
        spannableString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.sp_10)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Style 1 uses smaller sizes than any other style: sp_15 instead of sp_20 for characters 1
        // to 2, and sp_13 instead of sp_15 for the rest.
        int sizeId = (1 == cardStyle)? R.dimen.sp_15 : R.dimen.sp_20;
        spannableString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(sizeId)),
                1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sizeId = (1 == cardStyle)? R.dimen.sp_13 : R.dimen.sp_15;
        spannableString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(sizeId)),
                3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Like getMonthId, this picks the string id by period, with 1 month as the fallback.
     */
    private int getPrice2InfoId() {
        switch (periodMonths) {
            case 12: {
                return R.string.string_period_price2_12;
            }
            case 3: {
                return R.string.string_period_price2_3;
            }
        }

        return R.string.string_period_price2_1;
    }
}
