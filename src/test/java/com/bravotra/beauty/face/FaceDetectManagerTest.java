/*
 * Checks that a detection report's 106 key points convert to normalized points, that a FaceInfo
 * built from them gives an adjustment taken from those points, and that fewer than 106 points give
 * no adjustment.
 */
package com.bravotra.beauty.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alvaza.models.VisualFilterConfig;
import com.bravotra.beauty.model.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FaceDetectManagerTest {

    @Test
    public void detectedFaceWith106PointsFeedsFaceInfo() {
        FaceDetectionReport report = new FaceDetectionReport();
        report.faceID = 7;
        report.rect = new Rect(100, 50, 300, 300);
        // 212 floats are 106 x, y pairs, and point i is set to (2i, i).
        report.keyPoints = new float[212];
        for (int i = 0; i < 106; i++) {
            report.keyPoints[i * 2] = 2 * i;
            report.keyPoints[i * 2 + 1] = i;
        }
        PointF[] points = FaceDetectManager.getInstance().toKeyPoints(report, 400f, 200f);
        assertEquals(106, points.length);
        // Point 105 has raw x 210, and 210 / 400 = 0.525, so x is divided by the width passed in.
        assertEquals(0.525f, points[105].x, 1e-6);

        FaceInfo face = new FaceInfo(report.faceID, 2f, new RectF(0.25f, 0.25f, 0.75f, 1.5f), points);
        face.setNoseSlant(0.4f);
        VisualFilterConfig.FaceAdjustment adjustment = face.getAdjustment();
        assertNotNull(adjustment);
        // Face point 5 of the adjustment takes its y from landmark 105.
        assertEquals(points[105].y, adjustment.getFacePoints()[5].y, 1e-6);
        VisualFilterConfig.FaceAdjustmentExtra extra = face.getExtraAdjustment();
        assertEquals(0.4f, extra.getForehead(), 1e-6);

        // a face short of the last landmark gets no adjustment instead of reading past the end
        PointF[] short105 = new PointF[105];
        // Copies the first 105 points, leaving out landmark 105.
        System.arraycopy(points, 0, short105, 0, 105);
        assertNull(new FaceInfo(8, 2f, null, short105).getAdjustment());
    }
}
