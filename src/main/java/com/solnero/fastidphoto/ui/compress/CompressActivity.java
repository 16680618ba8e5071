/*
 * Lets the user pick one image, enter a minimum and maximum size in KB, and compresses the image
 * into the app's photos directory. Picking goes through checkToGallery, which may first show a
 * permission explanation dialog, then CompressGalleryPermissions, then toGallery, and the chosen
 * file returns in onActivityResult under request code 100. Compression runs on a background thread
 * that reports back through mHandler on the main thread. On success, the output path is handed to
 * CompressSucActivity under the key "targetPath". While work runs, isLoading blocks touch and the
 * back key.
 */
package com.solnero.fastidphoto.ui.compress;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.GalleryUtils;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.CompressBaseBinding;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.image.FileImageUtils;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class CompressActivity extends BaseActivity2<CompressBaseBinding, BaseViewModel> {
    /**
     * Absolute path of the picked source image; null when none is picked, which the compress
     * button checks before anything else.
     */
    private String mImgPath;
    /**
     * Output path, written by the compression thread just before it posts its result, then read by
     * mHandler on success.
     */
    private String mTargetPath;
    // what: 0 = compression succeeded, 1 = compression failed
    private final Handler mHandler = new Handler() {
        // The Handler is built with the no-argument constructor while the activity is constructed
        // on the main thread, so handleMessage runs there and may touch views for results posted
        // from the worker thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Loading ends before either result is handled, so the screen becomes touchable again.
            isLoading(false);
            switch (msg.what) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("targetPath",mTargetPath);
                    // The next screen reads the output path from this bundle under the same
                    // "targetPath" key.
                    ActivityNavigator.getInstance().startAndFinishWithParcelable(CompressActivity.this, CompressSucActivity.class,bundle);
                    break;
                case 1:
                    ToastUtils.showToast(getString(R.string.compress_fail));
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_compress;
    }

    @Override
    public String getPageName() {
        return getString(R.string.tools_compress);
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig()
                .setTitle(getPageName())
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewDataBinding().tvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkToGallery();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().btnImgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets mImgPath to null and switches the view back to the add-image
                // state.
                setImgMsg(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().btnCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackClick("", "压缩证件照", "", "", "立即压缩");
                // Validation runs in this order: image picked, both sizes numeric, minimum not
                // above maximum, maximum below the current file size; each failure shows a toast
                // and returns.
                if (mImgPath == null) {
                    ToastUtils.showToast(getString(R.string.have_no_img_txt));
                    // Each early return repeats the click-tracking call, so the click is reported
                    // on every path.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // File size in bytes, narrowed to int for the comparison with maxSize below.
                int fileSize = (int) FileImageUtils.getFileSize(mImgPath);
                int minSize;
                int maxSize;
                try {
                    // Empty or non-numeric input makes parseInt throw, which the catch turns into
                    // a toast. minSize is used only in the ordering check; compression receives
                    // maxSize alone.
                    minSize = Integer.parseInt(getViewDataBinding().etMiniSize.getText().toString().trim());
                    maxSize = Integer.parseInt(getViewDataBinding().etMaxSize.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getString(R.string.compress_scope_null));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (minSize>maxSize){
                    ToastUtils.showToast(getString(R.string.compress_min_max_error));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // maxSize is in KB, fileSize in bytes
                if (maxSize * 1024 > fileSize) {
                    // Example: a 200 KB file is 204800 bytes; a maximum of 300 gives 307200, which
                    // is larger, so it is rejected, while a maximum of 150 gives 153600 and
                    // passes.
                    ToastUtils.showToast(getString(R.string.compress_target_size_error));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Touch stays blocked until mHandler receives message 0 or 1 from the worker.
                isLoading(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String compressPhotosDir = ImageSaver.getInstance().getPhotosDir();
                        File file = new File(compressPhotosDir);
                        if (!file.exists()) {
                            // mkdir creates only the last path segment, so the parent of the
                            // photos directory must already exist.
                            file.mkdir();
                        }
                        // The output name is "com_" plus the source file name, e.g. /x/y/a.png
                        // becomes com_a.png in the photos directory.
                        String tempImgName = "com_"+mImgPath.substring(mImgPath.lastIndexOf(File.separator)+1);
                        mTargetPath = compressPhotosDir.concat(File.separator).concat(tempImgName);
                        // Any type other than PNG, compared case-insensitively, goes to the JPEG
                        // compressor.
                        if (FileImageUtils.getImageType(mImgPath).equalsIgnoreCase("PNG")) {
                            // An earlier output with the same name is deleted before PNG
                            // compression; the result of the delete is only logged.
                            if (new File(mTargetPath).exists()) {
                                Log.e("yl", "" + new File(mTargetPath).delete());
                            }
                            // maxSize is passed in KB; a true result posts message 0, false posts
                            // 1.
                            if (FileImageUtils.compressPng(mImgPath, mTargetPath, maxSize)) {
                                mHandler.sendEmptyMessage(0);
                            }else{
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            if (FileImageUtils.compressJpeg(mImgPath, mTargetPath, maxSize)) {
                                mHandler.sendEmptyMessage(0);
                            }else{
                                mHandler.sendEmptyMessage(1);
                            }
                        }

                    }
                }).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no image to read.
        if (data == null) return;
        switch (requestCode) {
            // 100 is the request code toGallery passes to the gallery picker.
            case 100: {
                Uri uri = data.getData();
                // The content Uri is turned into a file path; an empty one means the pick cannot
                // be used.
                String path = GalleryUtils.getPathFromUri(getActivity(), uri);
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(getString(R.string.select_img_fail));
                    return;
                }
                File imgFile = new File(path);
                if (!imgFile.exists()) {
                    ToastUtils.showToast(getString(R.string.img_bad));
                    return;
                }
                mImgPath = path;
                setImgMsg(path);
            }

            break;
        }
    }

    /**
     * 设置图片的路径，Glide加载图片，更新大小
     */
    private void setImgMsg(String imgPath) {
        // A null path switches the screen to its empty state, with the image frame and size label
        // hidden and the add-image button shown.
        mImgPath = imgPath;
        Glide.with(this).asBitmap().load(imgPath).
                into(getViewDataBinding().ivImgContent);
        getViewDataBinding().flImg.setVisibility(imgPath == null ? View.GONE : View.VISIBLE);
        getViewDataBinding().tvAddImg.setVisibility(imgPath == null ? View.VISIBLE : View.GONE);
        getViewDataBinding().tvImgSize.setVisibility(imgPath == null ? View.GONE : View.VISIBLE);
        getViewDataBinding().tvImgSize.setText(String.format(getString(R.string.com_size_text), FileImageUtils.getFileSizeText(imgPath)));
    }

    private void isLoading(boolean isLoading) {
        // onKeyDown checks this same progress bar to block back while loading.
        setCanTouchable(!isLoading);
        getViewDataBinding().progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 1, the code it uses when asking for storage access.
        CompressGalleryPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    // Only the back key is passed on, and only while nothing is loading
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !getViewDataBinding().progressBar.isShown()) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void toGallery() {
        // The picked image comes back in onActivityResult under this request code.
        GalleryUtils.openGallery(CompressActivity.this, 100 );
    }

    // The first "never ask" only records the flag; later ones open the app settings
    public void toGalleryNeverAsk() {
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    protected void checkToGallery() {
        // Without both storage permissions, an explanation dialog is shown first and its confirm
        // button starts the system request; with them, the helper opens the gallery directly.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            List<PermissionExplainBean> itemBeans = new ArrayList<>();
            itemBeans.add(new PermissionExplainBean(R.mipmap.icon_read_write,
                    getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain)));
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.read_write_function))
                    .setItems(itemBeans)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View v) {
                            CompressGalleryPermissions.requestGalleryPermission(CompressActivity.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            CompressGalleryPermissions.requestGalleryPermission(CompressActivity.this);
        }
    }
}
