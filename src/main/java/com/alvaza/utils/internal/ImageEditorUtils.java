/*
 * Loads the native ImageUtils library when the class initializes, unless CoreHelper reports
 * external loading, and declares one native method taking GL texture and mask data.
 */
package com.alvaza.utils.internal;

import com.alvaza.CoreHelper;

public class ImageEditorUtils {
    static {
        if (!CoreHelper.isLoadLibrayExternal()) {
            try {
                System.loadLibrary("ImageUtils");
            } catch (Error er) {

            }
        }

    }

    public native int deLogoWithMask(int imgGLId, int imgGlwidth, int imgGlheight, byte[] datain, int dataWidth, int dataHeight, int dataLength, byte[] mask);
}
