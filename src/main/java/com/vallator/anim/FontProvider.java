package com.vallator.anim;

import android.graphics.Typeface;

/**
 * Supplies fonts to FontLoader from outside its assets. Both lookups answer null by default, and
 * FontLoader then falls back to fonts/&lt;family&gt;.ttf in the assets.
 */
public class FontProvider {

    /**
     * A ready typeface for the family, or null to let FontLoader look further.
     */
    public Typeface getTypeface(String fontFamily) {
        return null;
    }

    /**
     * An asset path for the family, or null.
     */
    public String getAssetPath(String fontFamily) {
        return null;
    }
}
