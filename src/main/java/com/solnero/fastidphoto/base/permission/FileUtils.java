/*
 * Copies and deletes files, reporting failure as a false result instead of an exception; only
 * deleteFile declares IOException. copyFileToPath checks its inputs and creates the destination's
 * parent directories and file, then hands off to copyFile for the channel transfer.
 */
package com.solnero.fastidphoto.base.permission;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Overwrites dst. Errors are printed, not thrown; returns whether dst received the whole of
     * src.
     */
    public static boolean copyFile(File src, File dst) {
        FileInputStream inFile = null;
        FileOutputStream outFile = null;
        boolean ok = false;

        try {
            inFile = new FileInputStream(src);
            outFile = new FileOutputStream(dst);
            FileChannel fcin = inFile.getChannel();
            FileChannel fcout = outFile.getChannel();
            // transferTo may move fewer bytes than asked. Success needs the count to equal the
            // source size, e.g. 4096 of 4096 bytes; a partial copy is reported as false.
            ok = fcin.transferTo(0, fcin.size(), fcout) == fcin.size();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outFile != null) {
                    outFile.close();
                }
                if (inFile != null) {
                    inFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close also makes the result false, even after a full transfer.
                ok = false;
            }
        }
        return ok;
    }

    public static boolean copyFileToPath(File src, String dst) {
        if (TextUtils.isEmpty(dst)) {
            return false;
        }

        if (!src.exists()) {
            return false;
        }
        File dstFile = new File(dst);
        File dstParentDir = dstFile.getParentFile();
        // Missing parent directories are created. If that fails, the method returns false before
        // any file is created or written.
        if (!dstParentDir.exists()) {
            boolean ret = dstParentDir.mkdirs();
            if (!ret) {
                return false;
            }
        }
        try {
            //noinspection ConstantConditions
            if ((dstFile.exists() || dstFile.createNewFile())) {
                return copyFile(src, dstFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean deleteFile(File file) throws IOException {
        if (file == null) return false;
        return file.delete();
    }
}
