package com.solnero.fastidphoto.utils;

import android.os.Environment;

import java.io.File;

/**
 * App-wide settings.
 */
public class AppConfig {

    /** The album folder ImageSaver copies saved photos into. */
    public static final String SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath() + File.separator + "FastIdPhoto";
}
