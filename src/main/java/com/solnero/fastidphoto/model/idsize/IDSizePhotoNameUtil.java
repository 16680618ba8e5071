/*
 * Builds and parses timestamp-based photo file names with the "hd_" and "hd_pb_" prefixes, and
 * recognises ID photo files by a strict name pattern.
 */
package com.solnero.fastidphoto.model.idsize;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IDSizePhotoNameUtil {

    /**
     * 以当前时间戳生成文件名, 例: hd_1565787734253.jpeg，hd_pb_1565787734253.jpeg
     */
    public static String[] newFileName() {
        long now = System.currentTimeMillis();
        // Both names share one timestamp, so the normal file and its pb counterpart stay paired.
        return new String[] { "hd_" + now + ".jpeg", "hd_pb_" + now + ".jpeg" };
    }

    /**
     * 从文件名中获取时间戳
     */
    public static String getTimeMillisFromName(String name) {
        if (name == null) {
            return null;
        }
        // replaceAll treats its first argument as a regex. "hd_pb_" is stripped before "hd_" so no
        // "pb_" is left behind. For example, "hd_pb_1565787734253.png" gives "1565787734253".
        return name.replaceAll(".png", "").replaceAll("hd_pb_", "").replaceAll("hd_", "");
    }

    /**
     * 根据时间戳获取Pb文件名
     */
    public static String obtainPbNameByTimeMillis(String timeMillis) {
        return "hd_pb_" + timeMillis + ".png";
    }

    /**
     * 根据文件名判断是否是证件照
     *
     * @param filePath
     * @return
     */
    public static boolean isIDPhoto(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        // Matches only "hd_", then exactly 13 digits with no leading zero, then ".png". Pb files
        // and ".jpeg" names never match.
        String reg = "hd_[1-9][0-9]{12}\\.png";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(fileName);
        return matcher.matches();
    }

    /**
     * 通过完整路径名 获取文件名
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
