package com.bravotra.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Two-sided seek bar: its zero sits at the left value (a fraction of the track, e.g. 0.5 for the
 * middle). The filled part is drawn from that point to the thumb, and the value shown runs from
 * -100 at the start through 0 at the zero point to 100 at the end.
 */
public class ExtSeekBar3 extends ExtSeekBar2 {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftValue;

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.parseColor("#0DBF61"));
        fillPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Where zero sits, as a fraction (0..1) of the track. */
    public void setLeftValue(float leftValue) {
        this.leftValue = Math.max(0f, Math.min(1f, leftValue));
        invalidate();
    }

    @Override
    protected String valueText() {
        float zero = leftValue * getMax();
        float p = getProgress();
        float value;
        if (p >= zero) {
            value = getMax() - zero <= 0 ? 0 : (p - zero) / (getMax() - zero);
        } else {
            value = zero <= 0 ? 0 : (p - zero) / zero;
        }
        return String.valueOf(Math.round(value * 100));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(thumbX(Math.round(leftValue * getMax())), y, thumbX(getProgress()), y, fillPaint);
    }
}
