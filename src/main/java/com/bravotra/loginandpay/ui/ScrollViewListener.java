/*
 * Receives each scroll change with the view, the new offsets and the old offsets.
 */
package com.bravotra.loginandpay.ui;

public interface ScrollViewListener {
    void onScrollChanged(LoginLibSmoothScrollView scrollView, int x, int y, int oldx, int oldy);
}
