package com.solnero.fastidphoto.utils;

/**
 * Shared constants: the pay-result states parked in H_App.pendingState, the sizes that get a
 * suggested second print, and where a photo came from.
 */
public class Constants {

    /** Pay started from the print cart. */
    public static final int requestCode2 = 2;
    /** Pay started from the order list. */
    public static final int requestCode3 = 3;
    /** Pay started from the e-photo order detail. */
    public static final int requestCode4 = 4;
    /** Pay started from the print order detail. */
    public static final int requestCode5 = 5;

    /** Sizes whose print gets a suggested copy in the other background colour. */
    public static final String[] sizeNames = {"一寸", "二寸", "小一寸", "小二寸", "大一寸", "大二寸"};

    /**
     * Where the photo came from; the value is sent with the order as source_mode.
     */
    public enum CaptureSource {
        FontCamera("front_camera"),
        BackCamera("back_camera"),
        File("file");

        private final String value;

        CaptureSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
