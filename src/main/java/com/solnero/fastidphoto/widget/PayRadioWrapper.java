/*
 * One option inside a PayRadioGroup. A click asks the parent group to select this wrapper, and the
 * group then calls updateState, which reads the "1"/"0" string tag the group set and swaps the
 * check icon and, when configured, the background. The icon view is taken as the last child once
 * inflation finishes, and each click is also reported to the analytics auto-track helper.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnero.fastidphoto.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PayRadioWrapper extends RelativeLayout {

    /**
     * Stays null when the layout has no children, because getChildAt(-1) returns null. It also
     * stays null when the last child is not an ImageView, because the failed cast is caught; in
     * both cases updateState skips the icon.
     */
    private ImageView iconView;

    /**
     * -1 means unset. Custom icons are used only when both of these differ from -1.
     */
    private int selectedIconRes = -1;
    private int unselectedIconRes = -1;

    /**
     * The background is replaced only when both of these differ from -1; otherwise it stays as
     * inflated.
     */
    private int selectedBackgroundRes = -1;
    private int unselectedBackgroundRes = -1;

    public PayRadioWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Precondition: the direct parent must be a PayRadioGroup, or this cast throws.
                PayRadioGroup parent = (PayRadioGroup) view.getParent();
                parent.selectWrapper(PayRadioWrapper.this);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            iconView = (ImageView) getChildAt(getChildCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateState() {
        if (iconView != null) {
            // Precondition: the tag must already be a numeric String, as selectWrapper sets it. A
            // value of 1 means checked, and any other number means unchecked.
            int checkedState = Integer.parseInt((String) getTag());
            int resourceId;
            // Custom icons are used only when both are set
            if (-1 != unselectedIconRes && -1 != selectedIconRes) {
                resourceId = 1 == checkedState ? selectedIconRes : unselectedIconRes;
            } else {
                resourceId = 1 == checkedState ? R.drawable.btn_xuanzhong : R.drawable.btn_weixuanzhong;
            }
            iconView.setImageResource(resourceId);
        }

        if (unselectedBackgroundRes != -1 && selectedBackgroundRes != -1) {
            int checkedState = Integer.parseInt((String) getTag());
            int resourceId = 1 == checkedState ? selectedBackgroundRes : unselectedBackgroundRes;
            this.setBackgroundResource(resourceId);
        }
    }
}
