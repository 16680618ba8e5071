package com.solnero.fastidphoto.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Money amounts: rounded to cents, half up.
 */
public class NumberFormatUtils {

    public static float roundToFloat(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Always two decimals, e.g. 9.9 gives "9.90".
     */
    public static String formatTwoDecimals(float value) {
        return String.format(Locale.US, "%.2f", new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP));
    }
}
