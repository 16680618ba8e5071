/*
 * Builds the absolute path of an HDFiles folder directly under the external storage root, and both
 * the pre-30 and later SDK branches return that same string.
 */
package com.solnero.fastidphoto.ui.image;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

public class HdFileDirectory {
    /**
     * 获取外部存储根目录下的 HDFiles 目录路径
     */
    public static String getHdFilesPath(Context context){
        if (Build.VERSION.SDK_INT < 30) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/HDFiles";
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/HDFiles";
        }
    }
}
