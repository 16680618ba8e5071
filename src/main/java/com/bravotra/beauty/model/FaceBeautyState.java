/*
 * Holds three beauty levels, each starting at 0, and a face list in which each id appears once.
 * addFace ignores null and keeps the first entry for a repeated id.
 */
package com.bravotra.beauty.model;

import java.util.ArrayList;

public class FaceBeautyState {
    private float smoothLevel = 0f;
    private float whitenLevel = 0f;
    private float ruddyLevel = 0f;
    private final ArrayList<FaceInfo> faces = new ArrayList<>();

    /**
     * Returns the live list, so faces added through it bypass the id check in addFace.
     */
    public ArrayList<FaceInfo> getFaces() {
        return faces;
    }

    public void addFace(FaceInfo faceInfo) {
        if (faceInfo == null) {
            return;
        }
        for (FaceInfo existing : faces) {
            if (existing.getId() == faceInfo.getId()) {
                return;
            }
        }
        faces.add(faceInfo);
    }

    public float getSmoothLevel() {
        return smoothLevel;
    }

    public void setSmoothLevel(float smoothLevel) {
        this.smoothLevel = smoothLevel;
    }

    public float getWhitenLevel() {
        return whitenLevel;
    }

    public void setWhitenLevel(float whitenLevel) {
        this.whitenLevel = whitenLevel;
    }

    public float getRuddyLevel() {
        return ruddyLevel;
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }
}
