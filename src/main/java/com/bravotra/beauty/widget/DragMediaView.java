/*
 * Maps each face's normalised rect onto the photo's on-screen rect and draws a frame for it,
 * either through the DrawCallback or as a plain rectangle. Each gesture counts as either a tap or
 * a drag, using a 10dp slop measured from the down point. A tap selects the first face under the
 * finger. A drag offers each offset rect to the listener and keeps it only when the listener
 * accepts it. mediaRect is the shared state: setData sets it, drags move it, and both drawing and
 * hit testing read it.
 */
package com.bravotra.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravotra.beauty.model.FaceInfo;

import java.util.ArrayList;

/**
 * Overlay over the beauty preview. It knows the photo's rect in its own pixels (setData), draws a
 * frame on each detected face (through the DrawCallback when one is set), selects the face that is
 * tapped and, when draggable, lets the photo be moved, reporting every new rect.
 */
public class DragMediaView extends View {

    /**
     * getFaces is queried on every draw and every tap rather than cached here.
     */
    public interface DragListener {
        /** Faces in the photo, rects normalised (0..1) to the photo; null when none are known. */
        ArrayList<FaceInfo> getFaces();

        /** The photo's new rect in this view's pixels; false refuses the move. */
        boolean onRectChanged(RectF rect);

        void onFaceSelected(FaceInfo face);

        void onDragFinished();
    }

    /**
     * The rect passed in is a reused field that is overwritten for the next face, so it is only
     * valid during the call.
     */
    public interface DrawCallback {
        void onDraw(Canvas canvas, Paint paint, RectF faceRect);
    }

    private final RectF mediaRect = new RectF();
    /**
     * Scratch rect shared by onDraw and selectFaceAt, reused instead of allocating one per face.
     */
    private final RectF faceRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DragListener listener;
    private DrawCallback drawFaceListener;
    private boolean draggable = true;
    private boolean drawFace = true;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Becomes true only after the listener accepts a move, and decides whether UP ends a drag or
     * may count as a tap.
     */
    private boolean dragging;

    public DragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Two dp, for example 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    public void setDrawFaceListener(DrawCallback callback) {
        this.drawFaceListener = callback;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setDrawFace(boolean drawFace) {
        this.drawFace = drawFace;
        invalidate();
    }

    /** The photo's rect in this view's pixels. */
    public void setData(RectF rect) {
        mediaRect.set(rect);
        invalidate();
    }

    /** True once detection has produced a face list (which may be empty). */
    public boolean hasDetectedFaces() {
        return listener != null && listener.getFaces() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawFace || listener == null) {
            return;
        }
        ArrayList<FaceInfo> faces = listener.getFaces();
        if (faces == null) {
            return;
        }
        for (FaceInfo face : faces) {
            mapFace(face, faceRect);
            if (drawFaceListener != null) {
                drawFaceListener.onDraw(canvas, paint, faceRect);
            } else {
                canvas.drawRect(faceRect, paint);
            }
        }
    }

    /**
     * Scales the face rect by the photo's size and offsets it by the photo's corner: photo
     * (100,200,500,800) with face (0.25,0.5,0.75,1) gives (200,500,400,800).
     */
    private void mapFace(FaceInfo face, RectF out) {
        RectF r = face.getRect();
        out.set(mediaRect.left + r.left * mediaRect.width(), mediaRect.top + r.top * mediaRect.height(),
                mediaRect.left + r.right * mediaRect.width(), mediaRect.top + r.bottom * mediaRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Within 10dp of the down point nothing moves yet, and lastX stays at the down
                // point, so the first applied move covers the whole distance since down.
                if (!dragging && Math.hypot(x - downX, y - downY) < 10 * getResources().getDisplayMetrics().density) {
                    return true;
                }
                if (draggable && listener != null) {
                    // A copy is offered so that a refused move leaves mediaRect untouched.
                    RectF moved = new RectF(mediaRect);
                    moved.offset(x - lastX, y - lastY);
                    if (listener.onRectChanged(moved)) {
                        mediaRect.set(moved);
                        dragging = true;
                        invalidate();
                    }
                }
                // Updated even when the move was refused, so refused distance is dropped rather
                // than added to the next move.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // A drag ends with onDragFinished. Otherwise the gesture is a tap only if the
                // finger ends within the slop of the down point, so a gesture that passed the slop
                // with no accepted move selects nothing.
                if (dragging) {
                    if (listener != null) {
                        listener.onDragFinished();
                    }
                } else if (Math.hypot(x - downX, y - downY) < 10 * getResources().getDisplayMetrics().density) {
                    selectFaceAt(x, y);
                    performClick();
                }
                dragging = false;
                return true;
            // A cancelled gesture never selects a face.
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) {
                    listener.onDragFinished();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectFaceAt(float x, float y) {
        ArrayList<FaceInfo> faces = listener == null ? null : listener.getFaces();
        if (faces == null) {
            return;
        }
        // The first face in list order that contains the point wins, so where frames overlap the
        // earlier face is selected; with no match nothing is called or redrawn.
        for (FaceInfo face : faces) {
            mapFace(face, faceRect);
            if (faceRect.contains(x, y)) {
                listener.onFaceSelected(face);
                invalidate();
                return;
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
