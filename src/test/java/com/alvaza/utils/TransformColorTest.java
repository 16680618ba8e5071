/*
 * Checks TransformColor's RGB to HSV conversion on known hues, that converting back restores each
 * color exactly, and its hue shift by sectors.
 */
package com.alvaza.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TransformColorTest {

    /**
     * Converts in place: the pixel takes the RGB value, then rgbToHsv fills its hue, saturation
     * and value.
     */
    private static TransformColor.Pixel hsv(int rgb) {
        TransformColor.Pixel p = new TransformColor.Pixel();
        p.setRgb(rgb);
        TransformColor.rgbToHsv(p);
        return p;
    }

    @Test
    public void rgbToHsvAndBack() {
        TransformColor.Pixel orange = hsv(Color.rgb(255, 128, 0));
        // Orange is 255, 128, 0, so hue = 60 × (128 − 0) / (255 − 0) ≈ 30.12 degrees.
        assertEquals(30.1, orange.hue, 0.2);
        assertEquals(1.0, orange.saturation, 1e-6);
        assertEquals(1.0, orange.value, 1e-6);
        assertEquals(120.0, hsv(Color.GREEN).hue, 1e-6);
        assertEquals(240.0, hsv(Color.BLUE).hue, 1e-6);

        // The last color has alpha 80, so the exact comparison also checks that alpha survives the
        // round trip.
        int[] colors = {Color.rgb(255, 128, 0), Color.GREEN, Color.BLUE, Color.rgb(128, 128, 128),
                Color.argb(80, 30, 200, 150)};
        for (int c : colors) {
            TransformColor.Pixel p = hsv(c);
            TransformColor.hsvToRgb(p);
            assertEquals(Integer.toHexString(c), c, p.getRgb());
        }
    }

    @Test
    public void toneShiftsHueBySectors() {
        // red (hue 0) moved by two sectors of 60 degrees is green (hue 120)
        assertEquals(Color.GREEN, TransformColor.tone(Color.RED, 2));
    }
}
