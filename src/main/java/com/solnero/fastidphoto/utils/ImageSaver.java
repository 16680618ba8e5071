/*
 * Lazily created singleton that copies or re-encodes finished photos into the gallery directory
 * and asks the media scanner to index them. init must run first: it sets the gallery directory
 * from AppConfig, a photos working directory under app storage, and a weak context reference used
 * for scan broadcasts. saveImage picks the output from EditParams. When enabled, the JPEG keeps
 * its name and is compressed or copied; otherwise the image is re-encoded to PNG in the photos
 * directory and then compressed or copied. A compression failure falls back to a plain copy with a
 * toast.
 */
package com.solnero.fastidphoto.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.FileUtils;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.image.FileImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageSaver {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageSaver instance;
    private String baseDir;
    private String photosDir;
    private WeakReference<Context> contextRef;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * the failure toast is shown on that thread even when saveImage runs elsewhere.
     */
    private final Handler compressFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.showToast(H_App.getInstance().getBaseContext().getString(R.string.pay_compress_fail));
        }
    };

    private ImageSaver() {
    }

    public String getBaseDir() {
        return baseDir;
    }

    public String getPhotosDir() {
        return photosDir;
    }

    public static ImageSaver getInstance() {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

        // The context is held weakly so the singleton does not keep it alive; scan broadcasts are
        // skipped once it is collected.
        contextRef = new WeakReference<>(context);

        File filesDir = context.getExternalFilesDir(null);
        if (filesDir != null) {
            photosDir = filesDir.getAbsolutePath().concat("/photos");
        } else {
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files directory is used instead. The photos subdirectory is not created here.
            filesDir = context.getFilesDir();
            photosDir = filesDir.getAbsolutePath().concat("/photos");
        }

        baseDir = AppConfig.SAVE_DIR;
        new File(baseDir).mkdirs();
    }


    public boolean saveToGallery(String file) {
        if (file == null) {
            return false;
        }
        File srcFile = new File(file);
        String fileName = getFileName(file);
        // The copy keeps the source name, so "/x/y/a.jpg" lands at baseDir + "/a.jpg".
        String galleryPath = getInstance().getBaseDir().concat("/").concat(fileName);
        boolean copySuccess = FileUtils.copyFileToPath(srcFile, galleryPath);
        if (copySuccess) {
            if (contextRef != null && contextRef.get() != null) {
                // 扫描保存后的文件
                contextRef.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(galleryPath))));
            }
        }
        return copySuccess;
    }

    /**
     * 保存图片到相册目录，按需压缩；压缩失败时保存原图。
     */
    public void saveImage(String file) {
        if (file == null) {
            return;
        }
        int compressResult = EditParams.getInstance().getResultCode();
        boolean success = true;
        String galleryPath;
        if (EditParams.getInstance().isEnabled()) {
            galleryPath = getInstance().getBaseDir().concat("/").concat(getFileName(file));

            if (EditParams.getInstance().isProcessing()) {
                boolean compressSuccess = FileImageUtils.compressJpeg(file, galleryPath, compressResult);
                if (!compressSuccess) {
                    Log.e("yl", "jpg压缩失败，已保存原图");
                    compressFailHandler.sendEmptyMessage(0);
                    success = FileUtils.copyFileToPath(new File(file), galleryPath);
                }
            } else {
                success = FileUtils.copyFileToPath(new File(file), galleryPath);
            }
        } else {
            // 文件名后缀修改为 .png
            galleryPath = getInstance().getBaseDir().concat("/").concat(getBaseName(file)).concat(".png");
            String tempPath = getInstance().getPhotosDir().concat("/") + getFileName(galleryPath);
            // The source is decoded and rewritten as PNG at tempPath, which is the input for both
            // the compress and the copy step below.
            decodeAndCompressPng(file, tempPath);
            if (EditParams.getInstance().isProcessing()) {
                boolean compressSuccess = FileImageUtils.compressPng(tempPath, galleryPath, compressResult);
                if (!compressSuccess) {
                    Log.e("yl", "png压缩失败，已保存原图");
                    compressFailHandler.sendEmptyMessage(0);
                    success = FileUtils.copyFileToPath(new File(tempPath), galleryPath);
                }
            } else {
                success = FileUtils.copyFileToPath(new File(tempPath), galleryPath);
            }
        }
        // success stays true when compression succeeded, and otherwise reflects the copy result.
        if (success) {
            if (contextRef != null && contextRef.get() != null) {
                // 扫描保存后的文件
                contextRef.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(galleryPath))));
            }
        }
    }

    /**
     * Re-encodes any decodable image as PNG at quality 100, creating destPath if missing. Returns
     * false on IOException or when srcPath does not decode.
     */
    private boolean decodeAndCompressPng(String srcPath, String destPath) {
        try {
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(new File(srcPath))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return false;
            }
            File f = new File(destPath);
            if (!f.exists()) {
                boolean ret = f.createNewFile();
                Log.e("yl", ret + "");
            }
            FileOutputStream out = new FileOutputStream(f);
            boolean ret = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    private String getFileName(String path) {
        // Returns everything after the last '/'; a path without one is returned whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private String getBaseName(String fileName) {
        // For "/x/y/a.jpg" this returns "a". The name must contain a '.' after its last '/',
        // otherwise substring throws StringIndexOutOfBoundsException.
        return fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
    }
}
