/*
 * Listener interface with one no-argument method, onProcessed.
 */
package com.bravotra.beauty.frame;

public interface ProcessCallback {
    void onProcessed();
}
