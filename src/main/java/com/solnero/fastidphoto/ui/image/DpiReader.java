/*
 * Reads a JPEG's pixel density from its JFIF header. readDpi loads the file through readBytes and
 * takes the unit byte and two big-endian density words at fixed offsets 13–17. It then converts
 * dots per centimeter to dots per inch, zeroes the values when the unit is unspecified, and closes
 * the stream with closeQuietly.
 */
package com.solnero.fastidphoto.ui.image;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class DpiReader {
    public static int[] readDpi(String picPath) {
        int[] val = {-1, -1, -1}; // x dpi, y dpi, -1 标识 没找到, 0 未知, 1 像素/英寸 2 像素/厘米
        InputStream is = null;
        try {
            File file = new File(picPath);
            if (!file.exists()) {
                return val;
            }
            is = new BufferedInputStream(new FileInputStream(file));
            // Offsets 13–17 assume the file starts with the SOI marker followed directly by a JFIF
            // APP0 segment. A buffer under 18 bytes throws here, the catch logs it, and entries
            // not yet set stay -1.
            byte[] info = readBytes(is);
            if (info != null) {
                val[0] = (info[14] << 8) | (info[15] & 0xFF);
                val[1] = (info[16] << 8) | (info[17] & 0xFF);
                val[2] = info[13];
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(new Closeable[]{is});
        }
        // A unit of 1 is already dots per inch, and -1 means nothing was read, so both pass
        // through unchanged.
        if (val[2] == 2) {//像素/厘米
            // JFIF unit 2 is dots per cm; times 2.54 gives dots per inch, truncated: 118 becomes 299.
            val[0] = (int) (val[0] * 2.54f);
            val[1] = (int) (val[1] * 2.54f);
        } else if (val[2] == 0) {//未定义，设置为0
            val[0] = 0;
            val[1] = 0;
        }

        Log.e("InanTag", String.format("getDpi()-> x:%d, y:%d, type:%d", val[0], val[1], val[2]));
        return val;
    }

    private static byte[] readBytes(InputStream inputStream) {
        byte[] buffer = null;
        try {
            // available() sizes the buffer and a single read fills it, so any bytes that read does
            // not deliver stay zero.
            buffer = new byte[inputStream.available()];//返回下一次对此输入流调用的方法可以不受阻塞地从此输入流读取的字节数
            int len = inputStream.read(buffer, 0, buffer.length);//参数buffer 缓冲区数据 ,off 开始存储位置 ，len 读取长度
            // An empty stream gives a zero-length buffer, where read returns 0 rather than -1, so
            // that case returns the empty array.
            if (len == -1) {//读取完毕
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return buffer;
    }

    private static void closeQuietly(Closeable... closeables) {
        try {
            // The try wraps the whole loop, so the first close that throws stops the remaining
            // ones.
            for (Closeable closeable : closeables) {//变长参数为数组
                if (closeable != null) {//不为空则关闭
                    closeable.close();
                }
            }
        } catch (Exception e) {//捕获异常
            e.printStackTrace();
        }
    }

}
