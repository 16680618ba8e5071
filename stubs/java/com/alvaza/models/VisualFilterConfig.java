package com.alvaza.models;

import android.graphics.PointF;

/**
 * Stand-in for the AlvaZa engine's filter settings: plain value holders the stand-in renderer
 * reads (skin whitening/ruddiness tint the drawn image; face shape values are dropped).
 */
public class VisualFilterConfig {
    private static int nextId = 1;
    private final int id;

    public VisualFilterConfig() {
        synchronized (VisualFilterConfig.class) {
            id = nextId++;
        }
    }

    public int getId() {
        return id;
    }

    /** The filter as the engine takes it. */
    public VisualFilterConfig build() {
        return this;
    }

    public static class SkinBeauty extends VisualFilterConfig {
        private float whitening;
        private float ruddy;

        public SkinBeauty(float smoothing) {
        }

        public SkinBeauty setWhitening(float whitening) {
            this.whitening = whitening;
            return this;
        }

        public SkinBeauty setRuddy(float ruddy) {
            this.ruddy = ruddy;
            return this;
        }

        public float getWhitening() {
            return whitening;
        }

        public float getRuddy() {
            return ruddy;
        }
    }

    public static class FaceAdjustment extends VisualFilterConfig {
        private PointF[] facePoints;

        public FaceAdjustment setFacePoints(PointF[] points) {
            this.facePoints = points;
            return this;
        }

        public FaceAdjustment setBigEyes(float value) {
            return this;
        }

        public FaceAdjustment setFaceLift(float value) {
            return this;
        }

        public PointF[] getFacePoints() {
            return facePoints;
        }
    }

    public static class FaceAdjustmentExtra extends VisualFilterConfig {
        private float forehead;

        public FaceAdjustmentExtra setFacePoints(float aspectRatio, PointF[] contour, PointF[] cheeks,
                                                 PointF chin, PointF[] nose, PointF[] leftEye,
                                                 PointF[] rightEye, PointF[] mouth, PointF leftPupil,
                                                 PointF rightPupil) {
            return this;
        }

        public FaceAdjustmentExtra setFaceWidth(float v) { return this; }
        public FaceAdjustmentExtra setChinWidth(float v) { return this; }
        public FaceAdjustmentExtra setChinHeight(float v) { return this; }
        public FaceAdjustmentExtra setEyeDistance(float v) { return this; }
        public FaceAdjustmentExtra setEyeSlant(float v) { return this; }
        public FaceAdjustmentExtra setEyeWidth(float v) { return this; }
        public FaceAdjustmentExtra setEyeHeight(float v) { return this; }
        public FaceAdjustmentExtra setNoseWidth(float v) { return this; }
        public FaceAdjustmentExtra setNoseHeight(float v) { return this; }
        public FaceAdjustmentExtra setMouthWidth(float v) { return this; }
        public FaceAdjustmentExtra setLipLower(float v) { return this; }
        public FaceAdjustmentExtra setLipUpper(float v) { return this; }
        public FaceAdjustmentExtra setSmile(float v) { return this; }
        public FaceAdjustmentExtra setForehead(float v) { forehead = v; return this; }

        public float getForehead() {
            return forehead;
        }
    }
}
