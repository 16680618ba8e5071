/*
 * TextView that is clickable and focusable from construction, uses 0.7 alpha while pressed and
 * full alpha otherwise.
 */
package com.bravotra.loginandpay.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PressedTextView extends AppCompatTextView {
    
    public PressedTextView(Context context) {
        super(context);
        init(null);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * attrs is accepted but not read; the one-argument constructor passes null.
     */
    private void init(AttributeSet attrs) {
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            //设置控件透明度 范围是从 0-1 越小越透明  越大越不透明
            setAlpha(0.7f);
        } else {
            // On release only the alpha is restored; no color filter is touched.
            setAlpha(1f);
        }
    }
   
}
