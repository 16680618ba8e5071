/*
 * Helpers for image files on disk: file size and readable size text, MIME subtype detection,
 * re-encoding to PNG or JPEG beside the source, and shrinking a file under a size limit. The
 * converters decode the whole file to a Bitmap, write it to the path from withExtension, then
 * broadcast a media-scanner intent. The compressors re-encode at falling quality until getFileSize
 * reports an output under the limit in KB, and delete the output if no quality gets there.
 */
package com.solnero.fastidphoto.ui.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nicdahlquist.pngquant.LibPngQuant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileImageUtils {
    //静态方法
    public static String getFileSizeText(String filePath) {
        // The result is "" only when an exception escapes, while a missing file yields "0B"
        // through getFileLength.
        long blockSize = 0;
        try {
            File file = new File(filePath);
            blockSize = getFileLength(file);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return formatSize(blockSize);
        }
    
    /**
     * Returns the byte count, or 0 when the path is missing, is a directory, or the lookup throws.
     */
    public static long getFileSize(String filePath) {
        long blockSize = 0;
        try {
            File file = new File(filePath);
            blockSize = getFileLength(file);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return blockSize;
    }
    private static long getFileLength(File f)//取得文件大小
    throws Exception{
        long size = 0;
        // A missing path or a directory gives 0.
        if (!f.exists() || !f.isFile()){
            Log.e("获取文件大小","文件不存在!");
            return 0;
        }
        else{
            size = f.length();
        }
        return size;
    }
    
    private static String formatSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // The bounds are 1024, 1024² and 1024³, and values show two decimals, so 1536 becomes
        // "1.50KB" and 500 becomes "500.00B".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static String getImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header into options, so no pixel memory is allocated,
        // and outMimeType stays null for files that cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String imageType = options.outMimeType;
        if(TextUtils.isEmpty(imageType))
        {
            imageType="";
        }
        else {
            //image/jpeg //image/png
            String last3Chars = imageType.substring(6);
            // substring(6) drops the "image/" prefix, so "image/jpeg" gives "jpeg" and "image/png"
            // gives "png".
            return last3Chars;
        }
        return imageType;
    }
    //转换为 png
    /**
     * Swaps the file name's extension for ext, e.g. "/a/b.jpeg" becomes "/a/b.png"; a name with
     * no dot gains it.
     */
    public static String withExtension(String path, String ext) {
        int dot = path.lastIndexOf('.');
        // A dot counts only when it follows the last slash, so "/a.b/c" has no extension and
        // becomes "/a.b/c.png".
        return (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ext;
    }

    public static boolean convertToPng(Context context,String filePath){
        boolean res = false;
        try {
            // A path with no dot gains the extension. A file that does not decode to a bitmap gives
            // false.
            Bitmap bitmap;
            // The input stream closes before the bitmap is used, and decodeStream returns null
            // rather than throwing for data it cannot decode.
            try (FileInputStream in = new FileInputStream(new File(filePath))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            String pngFilePath = withExtension(filePath, ".png");
            if(bitmap == null){ return false; }
            //保存bitmap至本地
            File file = new File(pngFilePath);
            if(!file.exists()){
                Log.e("yl",""+file.createNewFile());
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect, and res records whether
            // compress succeeded.
            res = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            //下面的代码用于更新相册
            Uri uri = Uri.fromFile(new File(pngFilePath));
            // The scan broadcast lets the media store index the new file, and it is sent even when
            // compress returned false.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return res;
    }
    //转换为 jpg
    public static boolean convertToJpg(Context context,String filePath){
        boolean res = false;
        try {
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(new File(filePath))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            String jpgFilePath = withExtension(filePath, ".jpg");
            if(bitmap == null){ return false; }
            //保存bitmap至本地
            File file = new File(jpgFilePath);
            if(!file.exists()){
                Log.e("yl",""+file.createNewFile());
            }
            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so any transparency in the decoded bitmap is not kept.
            res = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(new File(jpgFilePath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return res;
    }

    public static boolean compressJpeg(String srcPath, String distPath, int distFileSize) {
        try {
            Bitmap image;
            try (FileInputStream in = new FileInputStream(new File(srcPath))) {
                image = BitmapFactory.decodeStream(in);
            }
            int bitmapOption = 100;
            if(image == null){ return false; }
            OutputStream stream = null;
            boolean res = false;
            File f = new File(distPath);
            // Each pass rewrites distPath at qualities 100, 98, … 0, up to 51 tries, and stops at
            // the first size that fits. The size is whole KB rounded down and must be strictly
            // below distFileSize, so a 20480-byte output is 20 KB and fails a limit of 20, while
            // 20479 bytes is 19 KB and passes.
            for (; bitmapOption >= 0; bitmapOption -= 2) {
                stream = new FileOutputStream(f);
                image.compress(Bitmap.CompressFormat.JPEG, bitmapOption, stream);
                stream.close();
                // The cast applies before the division, so the long size is narrowed to int and
                // then integer-divided by 1024.
                int fSize = (int) FileImageUtils.getFileSize(distPath)/1024;
                if (fSize < distFileSize) {
                    res = true;
                    break;
                }
            }
            stream.flush();
            stream.close();
            // When no quality fits, the oversized output is removed, so distPath holds either a
            // fitting file or nothing.
            if(!res){
                Log.e("yl",""+f.delete());
            }
            return res;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static boolean compressPng(String srcPath, String distPath, int distFileSize) {
        try {
            // 输出
            int bitmapOption = 100;
            boolean res = false;
            // Qualities go 100, 95, … 5, twenty tries in all, and each try passes the same value
            // to pngquant as both the minimum and maximum quality and writes to distPath.
            for (; bitmapOption >= 5; bitmapOption -= 5) {
                LibPngQuant libPngQuant = new LibPngQuant();
                libPngQuant.pngQuantFile(new File(srcPath), new File(distPath), bitmapOption, bitmapOption);
                int fileSize = (int) FileImageUtils.getFileSize(distPath);
                // Zero means no output was written (getFileSize gives 0 for a missing path), and
                // that would otherwise pass any positive limit.
                if ((fileSize / 1024 < distFileSize) && fileSize != 0 ) {
                    res = true;
                    break;
                }
            }
            if(!res){
                File f = new File(distPath);
                Log.e("yl",""+f.delete());
            }
            return res;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
