/*
 * Process-wide singleton holding five beauty levels that any screen can read or overwrite.
 * getInstance creates it lazily under the class lock, and every later call returns the same
 * object.
 */
package com.solnero.fastidphoto.model.facebeauty;

/**
 * The face beauty levels (0..1) the edit screen and its beauty panel share.
 */
public class BeautyParams {

    private static BeautyParams instance;

    /**
     * These are the starting levels until a setter replaces them. The setters store any float as
     * given and take no lock, so keeping values in 0..1 is up to callers.
     */
    private float blurLevel = 0.3f;
    private float colorLevel = 0.4f;
    private float beautyRed = 0.0f;
    private float beautyEye = 0.3f;
    private float cheekThinning = 0.4f;

    private BeautyParams() {
    }

    public static synchronized BeautyParams getInstance() {
        if (instance == null) {
            instance = new BeautyParams();
        }
        return instance;
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public void setBlurLevel(float blurLevel) {
        this.blurLevel = blurLevel;
    }

    public float getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(float colorLevel) {
        this.colorLevel = colorLevel;
    }

    public float getBeautyRed() {
        return beautyRed;
    }

    public void setBeautyRed(float beautyRed) {
        this.beautyRed = beautyRed;
    }

    public float getBeautyEye() {
        return beautyEye;
    }

    public void setBeautyEye(float beautyEye) {
        this.beautyEye = beautyEye;
    }

    public float getCheekThinning() {
        return cheekThinning;
    }

    public void setCheekThinning(float cheekThinning) {
        this.cheekThinning = cheekThinning;
    }
}
