package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.to.aboomy:banner's IndicatorView (the library is not served by a registry):
 * one rounded bar per page, the current one longer (selected ratio) and in the selector colour.
 * Sizes are in dp; every style draws the same bars.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float ratio = 1f;
    private float radius = 3f;
    private float spacing = 4f;
    private float selectedRatio = 1f;
    private float selectedRadius = 3f;
    private int color = 0x88000000;
    private int selectorColor = 0xFFFFFFFF;
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorStyle(int style) {
        return this;
    }

    public IndicatorView setIndicatorRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    public IndicatorView setIndicatorRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public IndicatorView setIndicatorSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float selectedRatio) {
        this.selectedRatio = selectedRatio;
        return this;
    }

    public IndicatorView setIndicatorSelectedRadius(float selectedRadius) {
        this.selectedRadius = selectedRadius;
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        return this;
    }

    void initIndicatorCount(int count) {
        this.count = count;
        this.current = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The highlight moves only when a whole page is selected; the aboomy indicator also follows
     * the scroll offset between pages.
     */
    void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    private float barWidth(boolean selected) {
        return selected ? selectedRadius * 2 * selectedRatio * density : radius * 2 * ratio * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = count <= 0 ? 0 : barWidth(true) + (count - 1) * (barWidth(false) + spacing * density);
        float height = Math.max(radius, selectedRadius) * 2 * density;
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            float r = (selected ? selectedRadius : radius) * density;
            float w = barWidth(selected);
            rect.set(left, centerY - r, left + w, centerY + r);
            paint.setColor(selected ? selectorColor : color);
            canvas.drawRoundRect(rect, r, r, paint);
            left += w + spacing * density;
        }
    }
}
