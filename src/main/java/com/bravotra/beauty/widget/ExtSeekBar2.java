/*
 * Seek bar that draws its progress as a whole percentage of max, centred above the thumb and on
 * top of the normal seek bar drawing; subclasses change the text through valueText.
 */
package com.bravotra.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar for a 0..max strength that shows its value, as a percentage, above the thumb.
 */
public class ExtSeekBar2 extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The thumb's centre x in this view's pixels. */
    float thumbX(int progress) {
        // With width 300, padding 10 on each side, and progress 25 of 100, this gives 10 + 280 ×
        // 25 / 100 = 80; a max of 0 or less pins the thumb to the left padding.
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (getMax() <= 0 ? 0 : track * progress / (float) getMax());
    }

    protected String valueText() {
        // Progress 37 of max 50 shows 74; a max of 0 or less shows 0.
        return getMax() <= 0 ? "0" : String.valueOf(Math.round(getProgress() * 100f / getMax()));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(valueText(), thumbX(getProgress()), getPaddingTop() - textPaint.descent() + textPaint.getTextSize() * 0.2f, textPaint);
    }
}
