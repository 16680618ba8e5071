/*
 * Keeps its PayRadioWrapper children in single-choice state. Selecting one tags it "1" and every
 * other wrapper "0", asks each wrapper to refresh, and records whether the chosen wrapper is the
 * wechat_pay_wrapper view. Children of any other type are skipped.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnero.fastidphoto.R;

public class PayRadioGroup extends LinearLayout {

    /**
     * Stays 1 until selectWrapper first runs, whatever the wrappers show at first.
     */
    private int payType = 1; //1__wechat, 0__other

    public PayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectWrapper(PayRadioWrapper wrapper) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof PayRadioWrapper) {
                PayRadioWrapper item = (PayRadioWrapper) child;
                if (child.equals(wrapper)) {
                    item.setTag("1");
                } else {
                    item.setTag("0");
                }
                item.updateState();
            }
        }
        // Chosen from the wrapper's view id alone: R.id.wechat_pay_wrapper gives 1, and any other
        // id gives 0.
        payType = (wrapper.getId() == R.id.wechat_pay_wrapper)? 1 : 0;
    }

    public int getPayType() { return payType; }
}
