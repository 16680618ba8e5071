/*
 * One-method listener; FrameFaceProcessor calls onFaceSuccess each time a background detection
 * pass ends.
 */
package com.bravotra.beauty.frame;

public interface FaceCallback {
    void onFaceSuccess();
}
