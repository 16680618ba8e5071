/*
 * Builds, without starting it, a 500 ms translationX shake that swings ±20, ±15 and ±5 px around
 * the start and settles back at 0.
 */
package com.bravotra.loginandpay.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 提示未勾选协议时的左右晃动
 */
public class AnimationUtil {

    public static ObjectAnimator createWobbleAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, -20f, 20f, -15f, 15f, -5f, 5f, 0f);
        animator.setDuration(500);
        return animator;
    }
}
