/*
 * Describes one detected face: geometry fixed at construction (detector id, image aspect ratio,
 * normalized box and landmarks) plus float adjustment values changed through setters.
 * getExtraAdjustment and getAdjustment each build a VisualFilterConfig object from chosen
 * landmarks on first call, cache it, and on every call write the current values into it. The two
 * objects take separate value sets: bigEyes and faceLift go to getAdjustment, the rest to
 * getExtraAdjustment. reset and resetEyesAndLift clear those same two groups.
 */
package com.bravotra.beauty.model;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.VisualFilterConfig;

public class FaceInfo {
    /**
     * Width over height of the image the face was found in; FrameFaceProcessor passes the
     * snapshot's ratio.
     */
    private final float aspectRatio;
    /**
     * Private deep copy, so later changes to the caller's array do not reach this object.
     */
    private final PointF[] keyPoints;
    private final RectF rect = new RectF();
    private final int faceId;
    private float faceWidth;
    private float chinWidth;
    private float chinHeight;
    private float noseSlant;
    private float noseWidth;
    private float noseHeight;
    private float smile;
    private float eyeSlant;
    private float eyeDistance;
    private float eyeWidth;
    private float eyeHeight;
    private float lipUpper;
    private float lipLower;
    private float mouthWidth;
    private float bigEyes;
    private float faceLift;
    private VisualFilterConfig.FaceAdjustmentExtra extraAdjustment;
    private VisualFilterConfig.FaceAdjustment adjustment;

    /**
     * w is stored as the aspect ratio. The box is copied into an owned RectF; a null box leaves it
     * at all zeros, and null points give an empty array.
     */
    public FaceInfo(int id, float w, RectF face, PointF[] keyPoints) {
        faceId = id;
        aspectRatio = w;
        this.keyPoints = copyPoints(keyPoints);
        if (face != null) {
            rect.set(face);
        }
    }

    public RectF getRect() {
        return rect;
    }

    public int getId() {
        return faceId;
    }

    /**
     * Copies the sixteen adjustment values only; id, aspect ratio, box, landmarks and the cached
     * config objects stay as they are. A null source changes nothing.
     */
    public void copyFrom(FaceInfo faceInfo) {
        if (faceInfo == null) {
            return;
        }
        faceWidth = faceInfo.getFaceWidth();
        chinWidth = faceInfo.getChinWidth();
        chinHeight = faceInfo.getChinHeight();
        noseSlant = faceInfo.getNoseSlant();
        noseWidth = faceInfo.getNoseWidth();
        noseHeight = faceInfo.getNoseHeight();
        smile = faceInfo.getSmile();
        eyeSlant = faceInfo.getEyeSlant();
        eyeDistance = faceInfo.getEyeDistance();
        eyeWidth = faceInfo.getEyeWidth();
        eyeHeight = faceInfo.getEyeHeight();
        lipUpper = faceInfo.getLipUpper();
        lipLower = faceInfo.getLipLower();
        mouthWidth = faceInfo.getMouthWidth();
        bigEyes = faceInfo.getBigEyes();
        faceLift = faceInfo.getFaceLift();
    }

    /**
     * Builds the config once from the landmarks and reuses it; each call then writes the current
     * values. Returns null while fewer than 105 points are held, as after a null landmark array,
     * and the build is tried again on the next call. The highest index read is 102.
     */
    public VisualFilterConfig.FaceAdjustmentExtra getExtraAdjustment() {
        if (extraAdjustment == null) {
            PointF[] keyPoints = copyPoints(this.keyPoints);
            if (keyPoints.length < 105) {
                return null;
            }
            extraAdjustment = new VisualFilterConfig.FaceAdjustmentExtra();
            // Landmarks go in groups of 4, 4, one point, 2, 6, 6 and 6, then two single points;
            // the config gets fresh PointF copies, not this object's array.
            extraAdjustment.setFacePoints(
                    aspectRatio,
                    new PointF[]{keyPoints[0],
                            keyPoints[4],
                            keyPoints[8],
                            keyPoints[13]},
                    new PointF[]{keyPoints[33],
                            keyPoints[28],
                            keyPoints[25],
                            keyPoints[20]},
                    keyPoints[16],
                    new PointF[]{keyPoints[47],
                            keyPoints[51],
                    },
                    new PointF[]{keyPoints[55],
                            keyPoints[54],
                            keyPoints[53],
                            keyPoints[52],
                            keyPoints[57],
                            keyPoints[56]},
                    new PointF[]{keyPoints[58],
                            keyPoints[59],
                            keyPoints[60],
                            keyPoints[61],
                            keyPoints[62],
                            keyPoints[63]},
                    new PointF[]{keyPoints[84],
                            keyPoints[86],
                            keyPoints[88],
                            keyPoints[90],
                            keyPoints[92],
                            keyPoints[94]},
                    keyPoints[98],
                    keyPoints[102]
            );
        }
        extraAdjustment.setFaceWidth(faceWidth);
        extraAdjustment.setChinWidth(chinWidth);
        extraAdjustment.setChinHeight(chinHeight);
        extraAdjustment.setEyeDistance(eyeDistance);
        extraAdjustment.setEyeSlant(eyeSlant);
        extraAdjustment.setEyeWidth(eyeWidth);
        extraAdjustment.setEyeHeight(eyeHeight);
        extraAdjustment.setNoseWidth(noseWidth);
        extraAdjustment.setNoseHeight(noseHeight);
        extraAdjustment.setMouthWidth(mouthWidth);
        extraAdjustment.setLipLower(lipLower);
        extraAdjustment.setLipUpper(lipUpper);
        extraAdjustment.setSmile(smile);
        // noseSlant is the value sent to setForehead; bigEyes and faceLift are not sent from here.
        extraAdjustment.setForehead(noseSlant);
        return extraAdjustment;
    }

    /**
     * Clears the fourteen values that getExtraAdjustment sends; bigEyes and faceLift are left for
     * resetEyesAndLift.
     */
    public void reset() {
        faceWidth = 0;
        chinWidth = 0;
        chinHeight = 0;
        noseSlant = 0;
        noseWidth = 0;
        noseHeight = 0;
        smile = 0;
        eyeSlant = 0;
        eyeDistance = 0;
        eyeWidth = 0;
        eyeHeight = 0;
        lipUpper = 0;
        lipLower = 0;
        mouthWidth = 0;
    }

    /**
     * Same caching as getExtraAdjustment but needs all 106 points, since index 105 is read; twelve
     * points go to setFacePoints, and each call sends only bigEyes and faceLift.
     */
    public VisualFilterConfig.FaceAdjustment getAdjustment() {
        if (adjustment == null) {
            PointF[] keyPoints = copyPoints(this.keyPoints);
            if (keyPoints.length < 106) {
                return null;
            }
            adjustment = new VisualFilterConfig.FaceAdjustment();
            adjustment.setFacePoints(new PointF[]{
                    keyPoints[4],
                    keyPoints[16],
                    keyPoints[28],
                    keyPoints[46],
                    keyPoints[104],
                    keyPoints[105],
                    keyPoints[0],
                    keyPoints[32],
                    keyPoints[7],
                    keyPoints[26],
                    keyPoints[12],
                    keyPoints[21]
            });
        }
        adjustment.setBigEyes(bigEyes);
        adjustment.setFaceLift(faceLift);
        return adjustment;
    }

    public void resetEyesAndLift() {
        bigEyes = 0;
        faceLift = 0;
    }

    /**
     * Gives every slot a new PointF; a null array yields an empty one.
     */
    private PointF[] copyPoints(PointF[] keyPoints) {
        if (keyPoints == null) {
            return new PointF[0];
        }
        PointF[] copy = new PointF[keyPoints.length];
        for (int i = 0; i < keyPoints.length; i++) {
            copy[i] = new PointF(keyPoints[i].x, keyPoints[i].y);
        }
        return copy;
    }

    public float getFaceWidth() {
        return faceWidth;
    }

    public float getChinWidth() {
        return chinWidth;
    }

    public float getChinHeight() {
        return chinHeight;
    }

    public float getNoseSlant() {
        return noseSlant;
    }

    public float getNoseWidth() {
        return noseWidth;
    }

    public float getNoseHeight() {
        return noseHeight;
    }

    public float getSmile() {
        return smile;
    }

    public float getEyeSlant() {
        return eyeSlant;
    }

    public float getEyeDistance() {
        return eyeDistance;
    }

    public float getEyeWidth() {
        return eyeWidth;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public float getLipUpper() {
        return lipUpper;
    }

    public float getLipLower() {
        return lipLower;
    }

    public float getMouthWidth() {
        return mouthWidth;
    }

    public float getBigEyes() {
        return bigEyes;
    }

    public float getFaceLift() {
        return faceLift;
    }

    public void setFaceWidth(float faceWidth) {
        this.faceWidth = faceWidth;
    }

    public void setChinWidth(float chinWidth) {
        this.chinWidth = chinWidth;
    }

    public void setChinHeight(float chinHeight) {
        this.chinHeight = chinHeight;
    }

    public void setNoseSlant(float noseSlant) {
        this.noseSlant = noseSlant;
    }

    public void setNoseWidth(float noseWidth) {
        this.noseWidth = noseWidth;
    }

    public void setNoseHeight(float noseHeight) {
        this.noseHeight = noseHeight;
    }

    public void setSmile(float smile) {
        this.smile = smile;
    }

    public void setEyeSlant(float eyeSlant) {
        this.eyeSlant = eyeSlant;
    }

    public void setEyeDistance(float eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public void setEyeWidth(float eyeWidth) {
        this.eyeWidth = eyeWidth;
    }

    public void setEyeHeight(float eyeHeight) {
        this.eyeHeight = eyeHeight;
    }

    public void setLipUpper(float lipUpper) {
        this.lipUpper = lipUpper;
    }

    public void setLipLower(float lipLower) {
        this.lipLower = lipLower;
    }

    public void setMouthWidth(float mouthWidth) {
        this.mouthWidth = mouthWidth;
    }

    public void setBigEyes(float bigEyes) {
        this.bigEyes = bigEyes;
    }

    public void setFaceLift(float faceLift) {
        this.faceLift = faceLift;
    }
}
