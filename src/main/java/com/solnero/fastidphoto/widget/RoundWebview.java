/*
 * Draws a WebView with rounded corners. Each frame, draw renders the content into an offscreen
 * ARGB bitmap, erases the area outside a quarter circle at each of the four corners with a DST_OUT
 * paint, and then draws the bitmap onto the real canvas. The corner paths use the scroll offsets
 * captured at the start of draw and the size cached in onMeasure. draw therefore needs a measure
 * pass first, because a zero width or height would make createBitmap throw.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RoundWebview extends WebView {

    public RoundWebview(final Context context) {
        this(context, null);
    }

    public RoundWebview(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundWebview(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * With DST_OUT, the source alpha removes the destination. This opaque paint turns every pixel
     * its path covers fully transparent, and its RGB values play no part.
     */
    private Paint clearPaint;
    private Paint bitmapPaint;

    /**
     * The radius is in pixels. setRadius does not invalidate the view, so a new value shows up
     * only on the next draw.
     */
    private float radius = 30; // 默认圆角半径

    private int scrollOffsetX;
    private int scrollOffsetY;
    private int viewWidth;
    private int viewHeight;

    private void initPaints(final Context context) {
        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    public void setRadius(final float radius) {
        this.radius = radius;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void draw(final Canvas canvas) {

        // WebView draws its content shifted by its scroll position. The bitmap is sized to the
        // view, and its canvas is translated back by the scroll so the visible part lands in it.
        scrollOffsetX = getScrollX();
        scrollOffsetY = getScrollY();

        // ARGB_8888 is needed so the erased corners can hold transparent pixels.
        Bitmap webcontentBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        Canvas webcontentCanvas = new Canvas(webcontentBitmap);
        webcontentCanvas.translate(-scrollOffsetX, -scrollOffsetY);
        super.draw(webcontentCanvas);
        drawTopLeftCorner(webcontentCanvas);
        drawTopRightCorner(webcontentCanvas);
        drawBottomLeftCorner(webcontentCanvas);
        drawBottomRightCorner(webcontentCanvas);
        // The real canvas carries the same scroll translation, so drawing at the scroll offset lines
        // the visible region up with the view. A new bitmap is allocated and recycled on every frame.
        canvas.drawBitmap(webcontentBitmap, scrollOffsetX, scrollOffsetY, bitmapPaint);
        webcontentBitmap.recycle();
    }

    /**
     * Example with radius 30 and scroll (0,0): the path moves to (0,30), then goes to the corner
     * (0,0) and on to (30,0). It then follows the circle inside the oval (0,0)-(60,60), from -90°
     * (top) sweeping -90° to 180° (left), which ends back at (0,30). The region between the corner
     * and the arc is erased.
     */
    private void drawTopLeftCorner(final Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollOffsetX, radius);
        path.lineTo(scrollOffsetX, scrollOffsetY);
        path.lineTo(radius, scrollOffsetY);
        RectF oval = new RectF(scrollOffsetX, scrollOffsetY, scrollOffsetX + radius * 2, scrollOffsetY + radius * 2);
        path.arcTo(oval, -90, -90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    /**
     * Example with height 200 and radius 30 at scroll (0,0): the path goes (0,170) to (0,200) to
     * (30,200), then follows the oval (0,140)-(60,200) from 90° (bottom, at (30,200)) sweeping to
     * 180° (left, at (0,170)).
     */
    private void drawBottomLeftCorner(final Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollOffsetX, scrollOffsetY + viewHeight - radius);
        path.lineTo(scrollOffsetX, scrollOffsetY + viewHeight);
        path.lineTo(scrollOffsetX + radius, scrollOffsetY + viewHeight);
        RectF oval = new RectF(scrollOffsetX, scrollOffsetY + viewHeight - radius * 2,
                scrollOffsetX + radius * 2, scrollOffsetY + viewHeight);
        path.arcTo(oval, 90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    /**
     * The point after the last line is (right, bottom - radius), which is the arc's start at 0°
     * (right side). The 90° clockwise sweep then ends at the bottom, (right - radius, bottom).
     */
    private void drawBottomRightCorner(final Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollOffsetX + viewWidth - radius, scrollOffsetY + viewHeight);
        path.lineTo(scrollOffsetX + viewWidth, scrollOffsetY + viewHeight);
        path.lineTo(scrollOffsetX + viewWidth, scrollOffsetY + viewHeight - radius);
        RectF oval = new RectF(scrollOffsetX + viewWidth - radius * 2,
                scrollOffsetY + viewHeight - radius * 2,
                scrollOffsetX + viewWidth,
                scrollOffsetY + viewHeight);
        path.arcTo(oval, 0, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    /**
     * The arc starts at -90°, the top of the oval at (right - radius, top), which matches the last
     * line's end. The 90° sweep ends at 0° on the right edge, radius pixels below the top.
     */
    private void drawTopRightCorner(final Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollOffsetX + viewWidth, scrollOffsetY + radius);
        path.lineTo(scrollOffsetX + viewWidth, scrollOffsetY);
        path.lineTo(scrollOffsetX + viewWidth - radius, scrollOffsetY);
        RectF oval = new RectF(scrollOffsetX + viewWidth - radius * 2, scrollOffsetY,
                scrollOffsetX + viewWidth, scrollOffsetY + radius * 2);
        path.arcTo(oval, -90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }
}
