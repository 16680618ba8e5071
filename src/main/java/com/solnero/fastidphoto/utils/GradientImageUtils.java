/*
 * Builds ID photo backgrounds and saves the result. A colour label selects a two-colour array,
 * applyGradient paints it as a top-to-bottom fill behind the source bitmap, and saveBitmap encodes
 * the result as JPEG with its density set to 300 or 350 dpi. getColorLabel turns keys such as
 * "blue_gradual" into the labels that getGradientColors matches, and any unknown key or label ends
 * in the white fill.
 */
package com.solnero.fastidphoto.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GradientImageUtils {

    // 纯色数组（颜色1和颜色2相同）
    private static final int[] blueSolidColors = {0xFF3C90E8, 0xFF3C90E8};
    /**
     * Each solid entry repeats its colour because LinearGradient needs at least two colours, so a
     * solid fill goes through the same gradient path.
     */
    private static final int[] redSolidColors = {0xFFF00001, 0xFFF00001};
    private static final int[] whiteSolidColors = {0xFFFFFFFF, 0xFFFFFFFF};

    // 渐变颜色数组
    private static final int[] blueGradientColors = {0xFF3C90E8, 0xFFFFFFFF};
    private static final int[] redGradientColors = {0xFFF00001, 0xFFFFFFFF};
    private static final int[] grayGradientColors = {0xFF9D9D9D, 0xFFFFFFFF};

    public static int[] getGradientColors(String colorType) {
        // Switching on a null String throws NullPointerException, so callers must pass a label.
        // "渐变蓝" and "蓝色渐变" both map to the blue gradient.
        switch (colorType) {
            case "蓝":
                return blueSolidColors;
            case "红":
                return redSolidColors;
            case "渐变蓝":
            case "蓝色渐变":
                return blueGradientColors;
            case "红色渐变":
                return redGradientColors;
            case "灰色渐变":
                return grayGradientColors;
            default:
                return whiteSolidColors;
        }
    }

    public static String getColorLabel(String key) {
        switch (key) {
            case "blue":
                return "蓝";
            case "red":
                return "红";
            case "blue_gradual":
                return "蓝色渐变";
            case "red_gradual":
                return "红色渐变";
            case "gray_gradual":
                return "灰色渐变";
            default:
                return "白";
        }
    }

    public static Bitmap applyGradient(Bitmap bitmap, String colorType) {

        // A null or zero-sized bitmap returns null, since Bitmap.createBitmap rejects a width or
        // height of 0.
        if (bitmap == null || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 创建一个新的空白Bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);

        // 获取选中的颜色模式
        int[] gradientColors = getGradientColors(colorType);

        // 创建一个Paint对象
        Paint paint = new Paint();

        // 创建一个渐变效果
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, (float) height, gradientColors, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        // 画出渐变背景
        canvas.drawRect(0, 0, (float) width, (float) height, paint);

        // 画原始的 bitmap，保持原尺寸和位置
        canvas.save();
        // The source is drawn after the fill, so it covers the background wherever it is opaque
        // and only transparent areas show the gradient.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }

    public static String saveBitmap(Bitmap finalBitmap, String savePath, String fileName, String cardType) {
        FileOutputStream out = null;
        try {
            File file = new File(savePath, fileName);
            out = new FileOutputStream(file);

            // 将Bitmap转换为字节数组
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The image is encoded to memory first so the header bytes can be patched before
            // anything reaches the file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] jpegData = byteArrayOutputStream.toByteArray();

            // 设置JFIF头中的像素密度（单位为 dpi）
            int xDpi;


            // Only the card type "社保卡" gets 350 dpi; every other value, null included, gets 300.
            if (TextUtils.equals(cardType, "社保卡")) {
                xDpi = 350;
            } else {
                xDpi = 300;
            }

            writeSizeHeader(jpegData, xDpi);

            // 写入修改后的字节数组
            out.write(jpegData);

            // Returns the absolute path on success. On IOException the stack trace is printed, the
            // stream is closed and null is returned.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 修改JPEG文件JFIF头中的像素密度
     *
     * @param jpegData JPEG文件字节数组
     * @param posX     横向和纵向的目标密度（dpi）
     */
    private static void writeSizeHeader(byte[] jpegData, int posX) {

        // 横向和纵向使用相同的密度（单位为 dpi）
        int xDpi = posX;
        int yDpi = posX;

        // 修改JFIF APP0段中的密度字段
        jpegData[13] = 0x01;  // measurement units: 1 = dpi
        // These offsets assume the encoder output opens with SOI and a JFIF APP0 segment, where
        // bytes 14 to 17 hold the X and Y density as big-endian 16-bit values. For example, 300
        // becomes 0x01, 0x2C and 350 becomes 0x01, 0x5E.
        jpegData[14] = (byte) (xDpi >> 8);
        jpegData[15] = (byte) (xDpi & 0xff);
        jpegData[16] = (byte) (yDpi >> 8);
        jpegData[17] = (byte) (yDpi & 0xff);
    }
}
