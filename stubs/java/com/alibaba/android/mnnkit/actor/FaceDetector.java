package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

/**
 * Stand-in for MNNKit's face detector. It hands on to android.media.FaceDetector (eye midpoint
 * and distance) and lays 106 landmarks out on a plain face template around them: 0-32 contour,
 * 33-42 brows, 43-51 nose, 52-63 eyes, 64-83 brow/eye extras, 84-103 mouth, 104-105 pupils.
 */
public class FaceDetector extends MNNKitBaseActor {
    private static final int MAX_FACES = 4;

    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE, MOBILE_DETECT_MODE_VIDEO
    }

    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
    }

    private FaceDetector(FaceDetectorCreateConfig config) {
    }

    /** The instance is handed to the listener on the main thread, as MNNKit does. */
    public static void createInstanceAsync(Context context, FaceDetectorCreateConfig config,
                                           InstanceCreatedListener listener) {
        final FaceDetector detector = new FaceDetector(config);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceeded(detector));
    }

    public FaceDetectionReport[] inference(Bitmap bitmap, int inAngle, int outAngle, int flags, MNNFlipType flip) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new FaceDetectionReport[0];
        }
        // android.media.FaceDetector wants RGB_565 with an even width.
        int w = bitmap.getWidth() & ~1;
        Bitmap input = Bitmap.createBitmap(bitmap, 0, 0, w, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(w, input.getHeight(), MAX_FACES).findFaces(input, faces);
        FaceDetectionReport[] reports = new FaceDetectionReport[count];
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            faces[i].getMidPoint(mid);
            reports[i] = toReport(i, mid.x, mid.y, faces[i].eyesDistance());
        }
        return reports;
    }

    static FaceDetectionReport toReport(int id, float cx, float cy, float eyes) {
        FaceDetectionReport report = new FaceDetectionReport();
        report.faceID = id;
        report.rect = new Rect((int) (cx - eyes * 1.2f), (int) (cy - eyes * 1.2f),
                (int) (cx + eyes * 1.2f), (int) (cy + eyes * 2f));
        float[] p = new float[212];
        // contour 0..32: lower half ellipse from the left temple to the right one, chin at 16
        for (int i = 0; i <= 32; i++) {
            double a = Math.PI * i / 32;
            set(p, i, cx - (float) Math.cos(a) * eyes * 1.1f, cy + (float) Math.sin(a) * eyes * 1.8f);
        }
        for (int i = 0; i < 10; i++) { // brows
            float side = i < 5 ? -1 : 1;
            set(p, 33 + i, cx + side * eyes * (0.2f + 0.12f * (i % 5)), cy - eyes * 0.45f);
        }
        for (int i = 0; i < 9; i++) { // nose bridge and base
            set(p, 43 + i, cx + (i < 4 ? 0 : (i - 6) * eyes * 0.12f), cy + eyes * (i < 4 ? 0.15f * i : 0.65f));
        }
        for (int i = 0; i < 12; i++) { // eye corners and lids
            float side = i < 6 ? -0.5f : 0.5f;
            double a = 2 * Math.PI * (i % 6) / 6;
            set(p, 52 + i, cx + eyes * (side + 0.18f * (float) Math.cos(a)), cy + eyes * 0.08f * (float) Math.sin(a));
        }
        for (int i = 0; i < 20; i++) { // extra brow/eye points
            float side = i < 10 ? -0.5f : 0.5f;
            set(p, 64 + i, cx + eyes * (side + 0.03f * (i % 10 - 5)), cy - eyes * 0.2f);
        }
        for (int i = 0; i < 20; i++) { // mouth outer 84..95, inner 96..103
            double a = 2 * Math.PI * (i < 12 ? i / 12.0 : (i - 12) / 8.0);
            float r = i < 12 ? 0.4f : 0.25f;
            set(p, 84 + i, cx - eyes * r * (float) Math.cos(a), cy + eyes * (1.1f + 0.15f * (float) Math.sin(a)));
        }
        set(p, 104, cx - eyes * 0.5f, cy);
        set(p, 105, cx + eyes * 0.5f, cy);
        report.keyPoints = p;
        return report;
    }

    private static void set(float[] p, int index, float x, float y) {
        p[index * 2] = x;
        p[index * 2 + 1] = y;
    }

    @Override
    public void release() {
    }
}
