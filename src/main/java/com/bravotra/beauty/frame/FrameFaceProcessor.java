/*
 * Hooks into the frame draw callback to sample frames for face detection. For each new timestamp
 * it draws the incoming texture into an offscreen target at a reduced size, reads the pixels back
 * into a Bitmap, and gives a copy to a pool task that asks FaceDetectManager for faces. Faces
 * whose detector id is not yet in faceInfos are added with their box and landmarks scaled to
 * fractions of the image, and the callback is told when each pass ends. While the processing flag
 * is set, new frames skip detection and pass through untouched.
 */
package com.bravotra.beauty.frame;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.bravotra.beauty.face.FaceDetectManager;
import com.bravotra.beauty.model.FaceInfo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class FrameFaceProcessor implements ExtraDrawFrameListener {
    private GLES20Canvas canvas;
    private ExtTexture extTexture;
    private RawTexture rawTexture;
    /**
     * Set when a detection task is queued and cleared in its onEnd; while true, detectFaces
     * returns at once.
     */
    private boolean processing = false;
    private long lastTimestamp;
    private Bitmap bitmap;
    private FaceCallback faceCallback;
    private ByteBuffer buffer;
    private int frameWidth;
    private int frameHeight;
    /**
     * Size in pixels of the downscaled image read back for detection; zero until the first frame
     * computes it, and not recomputed once both values are positive.
     */
    private int faceWidth;
    private int faceHeight;
    /**
     * Rotation applied to the texture matrix when reading a frame, fixed by the first frame.
     */
    private int degress;
    /**
     * Each detector id is stored once; later reports with the same id leave the stored entry
     * unchanged.
     */
    private final ArrayList<FaceInfo> faceInfos = new ArrayList<>();

    @Override
    public long onDrawFrame(ExtraDrawFrame extraDrawFrame, long l, Object o) {
        if (extraDrawFrame == null) {
            return 0;
        }
        // Sizing runs on the first frame. For a quarter-turn rotation the sides are swapped and
        // the angle turned a further 180 degrees: a 1280x720 frame at 90 gives a 720x1280 frame
        // size and degress 270. The shorter side then becomes 640 and the longer keeps the ratio,
        // 640x1137 here; if the frame width is below the target width, as with a 480x640 frame,
        // the full frame size is used.
        if (faceHeight <= 0 || faceWidth <= 0) {
            if (extraDrawFrame.degress % 180 == 90) {
                setFrameSize(extraDrawFrame.height, extraDrawFrame.width);
                degress = (extraDrawFrame.degress + 180) % 360;
            } else {
                setFrameSize(extraDrawFrame.width, extraDrawFrame.height);
                degress = extraDrawFrame.degress;
            }
            int maxWidth = 640;
            if (frameWidth > frameHeight) {
                faceHeight = maxWidth;
                faceWidth = (int) (maxWidth * frameWidth * 1F / frameHeight);
            } else {
                faceWidth = maxWidth;
                faceHeight = (int) (maxWidth * frameHeight * 1F / frameWidth);
            }
            if (frameWidth < faceWidth) {
                faceWidth = frameWidth;
                faceHeight = frameHeight;
            }
        }
        // Canvas, render target and read buffer are sized from the first frame and kept for the
        // life of this object; the buffer holds 4 bytes per RGBA pixel.
        if (canvas == null) {
            canvas = new GLES20Canvas();
            canvas.setSize(frameWidth, frameHeight);
            rawTexture = new RawTexture(frameWidth, frameHeight, false);
        }
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(4 * frameWidth * frameHeight)
                    .order(ByteOrder.LITTLE_ENDIAN);
        }
        // Rewraps the texture whenever the producer switches texture ids; flags of 1 selects the
        // external OES target, any other value plain 2D.
        if (extTexture == null || extTexture.getId() != extraDrawFrame.textureId) {
            extTexture = new ExtTexture(canvas,
                    extraDrawFrame.flags == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D,
                    extraDrawFrame.textureId);
            GLES20.glFinish();
            extTexture.setOpaque(false);
            extTexture.setFlipperVertically(false);
        }
        bitmap = null;
        // A frame drawn again with the same timestamp as the previous call is not read or detected
        // again.
        if (lastTimestamp != l) {
            detectFaces(extraDrawFrame.transforms);
        }
        lastTimestamp = l;
        return extraDrawFrame.textureId;
    }

    private void setFrameSize(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }


    /**
     * Does nothing while a pass is running or when no callback is set. The read Bitmap is copied
     * into snapshot before the task is queued, and the task works only on that copy.
     */
    private void detectFaces(float[] matrix) {
        if (processing) {
            return;
        }
        if (faceCallback != null) {
            Bitmap snapshot = Bitmap.createBitmap(bitmap = readFrame(matrix, faceWidth, faceHeight));
            processing = true;
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    FaceDetectionReport[] faces = FaceDetectManager.getInstance().detect(snapshot);
                    if (faces != null && faces.length > 0) {
                        for (FaceDetectionReport face : faces) {
                            boolean isNew = true;
                            // Linear search by detector id; setting i to the size ends the loop at
                            // the first match.
                            for (int i = 0; i < faceInfos.size(); i++) {
                                if (faceInfos.get(i).getId() == face.faceID) {
                                    i = faceInfos.size();
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                // Landmarks and box are divided by the snapshot size, so a box
                                // from 64 to 320 across a 640-wide image is stored as 0.1 to 0.5.
                                PointF[] keyPoints = FaceDetectManager.getInstance().toKeyPoints(face, snapshot.getWidth(), snapshot.getHeight());
                                if (keyPoints != null) {
                                    RectF rect = new RectF(face.rect.left * 1F / snapshot.getWidth(),
                                            face.rect.top * 1F / snapshot.getHeight(),
                                            face.rect.right * 1F / snapshot.getWidth(),
                                            face.rect.bottom * 1F / snapshot.getHeight());
                                    // Width over height of the read image, about 0.563 for
                                    // 640x1137.
                                    float aspectRatio = snapshot.getWidth() * 1F / snapshot.getHeight();
                                    faceInfos.add(new FaceInfo(face.faceID, aspectRatio, rect, keyPoints));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    faceCallback.onFaceSuccess();

                    processing = false;
                }
            });
        }
    }

    /**
     * Draws the texture, rotated by degress, into rawTexture at width x height and reads those
     * pixels back; the buffer must hold at least 4*width*height bytes.
     */
    private Bitmap readFrame(float[] matrix, int width, int height) {
        canvas.beginRenderTarget(rawTexture);
        GLES20Canvas.rotateTextureMatrix(matrix, degress);
        canvas.drawTexture(extTexture, matrix, 0, 0, width, height);
        ((Buffer) buffer).clear();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glFinish();
        ((Buffer) buffer).rewind();
        int[] results = new int[width * height];
        buffer.asIntBuffer().get(results);
        for (int i = 0; i < results.length; i++) {
            int pixel = results[i];
            // glReadPixels writes R,G,B,A bytes, which read as little-endian ints give 0xAABBGGRR,
            // while Bitmap expects 0xAARRGGBB. Alpha and green stay put and red and blue swap:
            // bytes 11 22 33 FF read as 0xFF332211 and become 0xFF112233.
            results[i] = (pixel & 0xFF0000) >> 16 | (~0xFF00FF & pixel | (pixel & 0xFF) << 16);
        }

        Bitmap bitmap = Bitmap.createBitmap(results, width, height, Bitmap.Config.ARGB_8888);
        // The target is ended only after the read, so glReadPixels reads the offscreen target.
        canvas.endRenderTarget();
        canvas.deleteRecycledResources();
        ((Buffer) buffer).clear();
        return bitmap;
    }

    /**
     * Setting this to the next frame's timestamp makes that frame skip detection.
     */
    public void setTimestamp(long timestamp) {
        lastTimestamp = timestamp;
    }

    public void setCallback(FaceCallback callback) {
        faceCallback = callback;
    }

    /**
     * Returns the live list that the background task appends to.
     */
    public ArrayList<FaceInfo> getFaces() {
        return faceInfos;
    }
}
