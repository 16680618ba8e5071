/*
 * A seek bar that draws its progress as a percent label above the thumb. The constructor sets up a
 * text paint and pads the view so the label fits: the top padding holds the height of "100%" plus
 * 20 px, and the sides depend on the thumb width. Each draw lets the base class paint the bar,
 * then measures "N%" and draws it at the thumb's position along the track.
 */
package com.solnero.fastidphoto.ui.edit.facebeauty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.solnero.fastidphoto.R;

public class FaceBeautySeekBar extends AppCompatSeekBar {
    private Paint paint;
    /**
     * Filled first with the bounds of "100%" for padding, then overwritten on every draw with the
     * current label's bounds.
     */
    private Rect textBounds = new Rect();
    private Rect thumbRect = new Rect();
    private Rect trackRect = new Rect();
    private int textColor = Color.parseColor("#2A57F6");
    private int trackColor = Color.parseColor("#D1D1D1");

    public FaceBeautySeekBar(Context context) {
        this(context,null);
    }

    public FaceBeautySeekBar(Context context, AttributeSet attrs) {
        // Passes the platform seek bar style attribute, so theme styling applies as for a plain
        // seek bar.
        this(context, attrs, R.attr.seekBarStyle);
    }

    public FaceBeautySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(spToPx(14));
        // Measures the widest label once, so the top padding never clips it.
        paint.getTextBounds("100%",0,4,textBounds);

        // Left is the thumb width, right is 1.5 times the thumb width, top is the label height
        // plus 20 px and bottom is the label height; changing these moves both the track and the
        // label.
        setPadding(
                getThumb().getIntrinsicWidth(),
                (textBounds.height()+20),
                (int)(getThumb().getIntrinsicWidth()*1.5f),
                (textBounds.height())
        );
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //写进度文字
        paint.setColor(textColor);

        String text = getProgress()+"%";
        paint.getTextBounds(text,0,text.length(),textBounds);

        // The float cast avoids integer division, e.g. progress 50 with max 100 gives 0.5.
        float progressPercentage = (float) getProgress() / getMax();
        int trackStartX = getPaddingLeft();

        // Calculate the current progress position on the track
        float progressCenter = trackStartX + progressPercentage * (getWidth() - getPaddingLeft() - getPaddingRight());

        // Shift the text left by half the thumb width
        float textOffsetX = progressCenter - (getThumb().getIntrinsicWidth() / 2f);
        // The baseline sits at the text height, so the label's top lands near the top edge, inside
        // the top padding.
        float textOffsetY = (float) textBounds.height();

        canvas.drawText(text, textOffsetX, textOffsetY, paint);

    }


    /**
     * Converts sp to pixels with the display metrics, so the label follows the user's font scale;
     * the result is truncated.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics());
    }
}
