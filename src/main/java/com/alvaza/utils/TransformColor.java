/*
 * Converts packed ARGB colors to HSV and back so a color's hue can be moved to another 60-degree
 * sector. Pixel carries both forms: rgbToHsv reads its red, green and blue channels and writes hue
 * in degrees with saturation and value in 0..1, and hsvToRgb does the reverse. tone chains setRgb,
 * rgbToHsv, the hue change, hsvToRgb and getRgb, so alpha passes through unchanged.
 */
package com.alvaza.utils;

import android.graphics.Color;

public class TransformColor {
    public static final double MAX_RGB = 255.0d;

    public static class Pixel {
        public int red;
        public int green;
        public int blue;
        public int alpha = 255;
        public double hue;
        public double saturation;
        public double value;

        public void setRgb(int mrgb) {
            alpha = Color.alpha(mrgb);
            red = Color.red(mrgb);
            green = Color.green(mrgb);
            blue = Color.blue(mrgb);
            rgb = mrgb;
        }

        /**
         * Rebuilds the packed value from the current channels, so edits made by hsvToRgb show up
         * here.
         */
        public int getRgb() {
            rgb = Color.argb(alpha, red, green, blue);
            return rgb;
        }

        private int rgb;
    }

    public static void rgbToHsv(Pixel pixel) {
        float r = pixel.red / 255.0f;
        float b = pixel.blue / 255.0f;
        float g = pixel.green / 255.0f;
        float max = Math.max(r, Math.max(b, g));
        float chroma = max - Math.min(r, Math.min(b, g));
        float hue;
        // A zero chroma means a gray pixel, whose hue is undefined and is set to 0.
        if (Math.abs(chroma) < 1.0E-7f) {
            hue = 0.0f;
        } else {
            if (Math.abs(max - r) < 1.0E-7f) {
                hue = ((g - b) / chroma + 6.0f) % 6.0f * 60.0f;
            } else {
                hue = 0.0f;
            }
            // These checks run in order and each match overwrites the last, so when channels tie
            // for the maximum, green wins over blue and blue over red.
            if (Math.abs(max - b) < 1.0E-7f) {
                hue = ((((r - g) / chroma) + 4.0f) * 60.0f);
            }
            if (Math.abs(max - g) < 1.0E-7f) {
                hue = ((((b - r) / chroma) + 2.0f) * 60.0f);
            }
        }
        float saturation = Math.abs(max) < 1.0E-7f ? 0.0f : chroma / max;
        pixel.hue = hue;
        pixel.saturation = saturation;
        pixel.value = max;
    }

    public static void hsvToRgb(Pixel hsv) {
        double r = 0.0d;
        double g = 0.0d;
        double b = 0.0d;
        double h = hsv.hue % 360.0d;
        double m;
        // x is the secondary component and m lifts every channel by value minus chroma; for hue
        // 120, saturation 1 and value 1, x is 0, giving pure green 255.
        double x = (1.0d - Math.abs((h / 60.0d) % 2.0d - 1.0d)) * (hsv.value * hsv.saturation);
        m = hsv.value - hsv.value * hsv.saturation;
        if (h < 60.0d) {
            r = hsv.value * hsv.saturation;
            g = x;
        } else if (h < 120.0d) {
            r = x;
            g = hsv.value * hsv.saturation;
        } else if (h < 180.0d) {
            g = hsv.value * hsv.saturation;
            b = x;
        } else if (h < 240.0d) {
            g = x;
            b = hsv.value * hsv.saturation;
        } else if (h < 300.0d) {
            r = x;
            b = hsv.value * hsv.saturation;
        } else {
            r = hsv.value * hsv.saturation;
            b = x;
        }
        hsv.red = (int) Math.round((r + m) * 255.0d);
        hsv.green = (int) Math.round((g + m) * 255.0d);
        hsv.blue = (int) Math.round((b + m) * 255.0d);

    }

    public static int tone(int rgb, float color) {
        Pixel hsv = new Pixel();
        hsv.setRgb(rgb);
        rgbToHsv(hsv);
        // Drops the hue to its sector start, then adds color sectors: hue 75 with color 1 becomes
        // 60 plus 60, which is 120.
        hsv.hue = (hsv.hue - hsv.hue % 60) + color * 60;
        hsvToRgb(hsv);
        return hsv.getRgb();
    }
}
