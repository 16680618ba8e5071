/*
 * Defines integer codes 1–5 and their Chinese names for size categories. It also converts
 * background color names into color parameter strings, and category names back into codes.
 */
package com.solnero.fastidphoto.model.idsize;

import android.text.TextUtils;

public class IDSizeType {
    public static final int HOT = 1;
    public static final int NORMAL =2;
    public static final int PASSPORT = 3;
    public static final int TEST = 4;
    public static final int OTHER = 5;

    public static final String HOT_STR = "热门";
    public static final String NORMAL_STR = "常规";
    public static final String PASSPORT_STR = "护照";
    public static final String TEST_STR = "考试";
    public static final String OTHER_STR = "其他";

    /**
     * White and any unmatched name both yield "white". Both blue-gradient spellings map to
     * "blue_gradual". A null color throws NullPointerException because it is a String switch.
     */
    public static String getColorParam(String color){
        String result = "white";
        switch (color){
            case IDSizeBg.WHITE:
                break;
            case IDSizeBg.BLUE:
                result = "blue";
                break;
            case IDSizeBg.RED:
                result = "red";
                break;
            case IDSizeBg.RED_GRADUAL:
                result = "red_gradual";
                break;
            case IDSizeBg.BLUE_GARDUAL:
                result = "blue_gradual";
                break;
            case IDSizeBg.GRAY_GRADUAL:
                result = "gray_gradual";
                break;
            case IDSizeBg.GRADUAL_BLUE:
                result = "blue_gradual";
                break;
        }
        return result;
    }

    /**
     * The name is trimmed before comparison, so " 护照 " returns PASSPORT. Unknown names fall back
     * to HOT, unlike SIZERepository.getTypeByName, which falls back to 5. A null name throws on
     * trim.
     */
    public static int getTypeFromName(String name){
        name = name.trim();
        if (TextUtils.equals(name,HOT_STR)){
            return HOT;
        } else if (TextUtils.equals(name,NORMAL_STR)){
            return NORMAL;
        } else if (TextUtils.equals(name,PASSPORT_STR)){
            return PASSPORT;
        }else if (TextUtils.equals(name,TEST_STR)){
            return TEST;
        }else if (TextUtils.equals(name,OTHER_STR)){
            return OTHER;
        }
        return HOT;
    }
}
