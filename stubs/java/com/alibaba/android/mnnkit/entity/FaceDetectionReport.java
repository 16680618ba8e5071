package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

/**
 * Stand-in for MNNKit's result for one face: its id, its box and 106 landmarks as 212 floats
 * (x, y pairs) in input pixels.
 */
public class FaceDetectionReport {
    public int faceID;
    public Rect rect;
    public float[] keyPoints;
}
