/*
 * Wraps one MNNKit FaceDetector behind a lazily created shared instance. init asks for the
 * detector asynchronously in video mode and stores it once creation succeeds. Until then, and
 * after release, detect returns null instead of reports. toKeyPoints turns a report's flat
 * landmark array into 106 points divided by the given width and height, which FrameFaceProcessor
 * uses to store normalized coordinates.
 */
package com.bravotra.beauty.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.actor.MNNKitBaseActor;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.alibaba.android.mnnkit.monitor.MNNMonitor;

public class FaceDetectManager {
    private static volatile FaceDetectManager instance;

    private FaceDetector detector;

    private FaceDetectManager() {
    }

    public static FaceDetectManager getInstance() {
        if (instance == null) {
            instance = new FaceDetectManager();
        }
        return instance;
    }

    /**
     * Returns at once, before the detector exists; the field is filled later from the listener, so
     * detect calls made right after init may still get null.
     */
    public FaceDetectManager init(Context context) {
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        FaceDetector.createInstanceAsync(context, config, new InstanceCreatedListener() {
            @Override
            public void onSucceeded(MNNKitBaseActor actor) {
                setDetector((FaceDetector) actor);
            }

            public void setDetector(FaceDetector faceDetector) {
                detector = faceDetector;
            }

            @Override
            public void onFailed(int i, Error error) {

            }
        });
        MNNMonitor.setMonitorEnable(false);
        return this;
    }

    public void release() {
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    /**
     * Runs inference on the whole bitmap with no flip, and returns null rather than an empty array
     * while no detector is held.
     */
    public FaceDetectionReport[] detect(Bitmap bitmap) {
        if (detector != null) {
            return detector.inference(bitmap, 0, 0, 0, MNNFlipType.FLIP_NONE);
        } else {
            return null;
        }
    }

    /**
     * Reads interleaved x,y pairs: point i comes from floats 2i and 2i+1, divided by w and h. With
     * w=640 and h=1137, raw (320, 568) becomes (0.5, about 0.4996). If the report or its array is
     * null, or the array has fewer than 212 floats, the result still has 106 slots, all null.
     */
    public PointF[] toKeyPoints(FaceDetectionReport detectionReport, float w, float h) {
        PointF[] keyPoints = new PointF[106];
        if (detectionReport != null) {
            float[] points = detectionReport.keyPoints;
            if (points != null) {
                if (points.length >= 212) {
                    for (int i = 0; i < 106; i++) {
                        keyPoints[i] = new PointF(points[i * 2] / w, points[i * 2 + 1] / h);
                    }
                }
            }
        }
        return keyPoints;
    }
}
