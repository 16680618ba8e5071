/*
 * ImageView that is clickable and focusable from the moment it is built. It drops to 0.7 alpha
 * while pressed and returns to full alpha on release.
 */
package com.bravotra.loginandpay.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PressedImageView extends AppCompatImageView {
    
    public PressedImageView(Context context) {
        super(context);
        init();
    }
    
    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the view gives pressed feedback even when the layout
     * does not mark it clickable.
     */
    private void init() {
        setClickable(true);
        setFocusable(true);
    }

    //设置控件的点击状态
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            //设置控件透明度 范围是从 0-1 越小越透明  越大越不透明
            setAlpha(0.7f);
        } else {
            // On release, alpha goes back to 1 and any color filter is cleared, whether or not one
            // was set.
            setAlpha(1f);
            clearColorFilter();
        }
    }

}
