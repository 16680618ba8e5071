/*
 * Runs the ID-photo capture screen on the legacy android.hardware.Camera API. It holds at most one
 * open camera in mCamera, sizes its preview onto a SurfaceView, and lets the user flip cameras,
 * toggle the flash, shoot, or pick a gallery image. Lifecycle and surface callbacks pair
 * startPreview with releaseCamera, so the camera is opened in onResume or surfaceCreated and freed
 * in onPause or surfaceDestroyed. A shot goes through CameraViewModel.savePicture. The resulting
 * path and capture source are written into the EditParams singleton before EditActivity starts. An
 * ID size must already be set in EditParams, or the page closes.
 */
package com.solnero.fastidphoto.ui.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solnero.common.util.NetworkUtil;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.GalleryUtils;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.CameraBindingBase;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.tutorial.TutorialActivity;
import com.solnero.fastidphoto.utils.CameraHelper;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 拍照页
 */
public class CameraActivity extends BaseActivity<CameraBindingBase, CameraViewModel> implements SurfaceHolder.Callback, CameraView {


    private Camera mCamera;
    /**
     * Holds a Camera.CameraInfo facing constant that is passed directly as the id to Camera.open;
     * switchC toggles it between the back value (0) and the front value (1).
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;   // default to front cam
    private SurfaceHolder mHolder;
    /**
     * Pixel height given to the SurfaceView for the chosen picture size. It is set in setupCamera
     * and passed to savePicture, and stays 0 until a preview has been set up.
     */
    private int picHeight;



    private int screenWidth, screenHeight; // 屏幕长宽高
    private int menuPopViewHeight; // 顶部布局高度
    /**
     * light_num drives the toggle and the button icon. isLightOn is what switchC and onResume
     * reapply after the camera is reopened, because every reopen starts from fresh parameters.
     */
    private int light_num = 0;// 0 为关闭 1：打开
    private boolean isLightOn = false; // 记录拍照前的闪光灯状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrackingHelper.trackView("手机拍照","");
        // 判断教程页是否已看
        boolean isFrist = SpUtils.getBoolean("isfirsfortutorialActivity", true);
        // The tutorial is started on top, once, but this page keeps initialising underneath it.
        if (isFrist) {
            ActivityNavigator.getInstance().start(getActivity(), TutorialActivity.class);
            // The flag is cleared right after the tutorial starts, so it opens by itself on the
            // first visit only; tipText opens it again on demand.
            SpUtils.putBoolean("isfirsfortutorialActivity", false);
        }
        if (EditParams.getInstance().getIdSize() == null) {
            // 没有选择证件尺寸时直接关闭
            finish();
            // Returning here skips initData, which reads the ID size title and would fail on the
            // null size.
            return;
        }
        initView();
        initData();
    }

    private void initView() {

        mHolder = getViewDataBinding().surfaceView.getHolder();
        // Registering the callback lets surfaceCreated and surfaceDestroyed drive startPreview and
        // releaseCamera as the surface comes and goes.
        mHolder.addCallback(this);
        // The view model's click commands call back into this activity through CameraView, so the
        // view must be set before any button can act.
        getViewModel().setView(this);
        initTips();
    }

    @Override
    public String getPageName() {
        return getString (R.string.capture);
    }

    private void initTips() {
        getViewDataBinding().tipText.setOnClickListener(v -> {
            TrackingHelper.trackClick("","手机拍照","","","拍照教程");
            ActivityNavigator.getInstance().start(this,TutorialActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Leaves a 4:3 area the full screen width wide, so screenHeight - menuPopViewHeight always
        // equals screenWidth * 4 / 3; e.g. 1080x2340 gives 2340 - 1440 = 900.
        menuPopViewHeight = screenHeight - screenWidth * 4 / 3;
        // For the "结婚证" size only jiehunImage is shown. Other sizes show the small portrait
        // overlay here, and onResume then picks big or small by camera facing.
        if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
            getViewDataBinding().jiehunImage.setVisibility(View.VISIBLE);
            getViewDataBinding().renxiangSmallImage.setVisibility(View.GONE);
            getViewDataBinding().renxiangBigImage.setVisibility(View.GONE);
        } else {
            getViewDataBinding().jiehunImage.setVisibility(View.GONE);
            getViewDataBinding().renxiangSmallImage.setVisibility(View.VISIBLE);
            getViewDataBinding().renxiangBigImage.setVisibility(View.GONE);

        }

    }


    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c;
    }




    /**
     * Among sizes within 0.1 of the target ratio, picks the one whose height is closest to h; if
     * none qualify, picks the closest height over all sizes. Camera sizes are listed landscape, so
     * width/height is compared with h/w. Example: w 1080, h 1440 gives target 1.333. 1920x1080
     * (1.778) is skipped, 1280x960 is off by 480, and 1440x1080 is off by 360 and wins. An empty
     * list returns null.
     */
    private static Camera.Size getOptimalSize(final List<Camera.Size> sizes, final int w, final int h) {
        final double ASPECT_TOLERANCE = 0.1;
        final double targetRatio = (double) h / w;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;
        // Try to find an size match aspect ratio and size
        for (final Camera.Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (final Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * 切换闪光灯
     */
    private void switchFlash() {
        if (mCamera == null) {
            return;
        }
        // The front camera is treated as having no flash, so the toggle only shows a toast and
        // leaves light_num and isLightOn untouched.
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            ToastUtils.showToast(getString(R.string.string_course_camera_tip_error2));
            return;
        }
        try {
            // light_num flips between 0 and 1, and isLightOn follows it so switchC and onResume
            // can restore the state after the camera is reopened.
            if (light_num == 0) {// 点击打开
                light_num = 1;
                isLightOn = true;
                turnLightOnCamera(mCamera);
                Glide.with(this).load(R.mipmap.ic_flash_on).into(getViewDataBinding().flashButton);
            } else if (light_num == 1) {
                light_num = 0;
                isLightOn = false;
                //点击关闭
                turnLightOffCamera(mCamera);
                Glide.with(this).load(R.mipmap.ic_flash).into(getViewDataBinding().flashButton);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getString(R.string.string_flash_error));

        }

    }

    @Override
    public void album() {
        TrackingHelper.trackClick("","手机拍照","","","相册");
        // Request code 100 is matched in onActivityResult to handle the chosen image.
        GalleryUtils.openGallery(this, 100);
    }

    @Override
    public void switchF() {
        switchFlash();

    }

    @Override
    public void switchC() {
        TrackingHelper.trackClick("","手机拍照","","","镜头翻转");
        // The held camera must be released before another can be opened, so release runs before
        // the id changes.
        releaseCamera();

        // Flips between back (0) and front (1). If Camera.open fails for the new id, getCamera
        // returns null and startPreview then does nothing.
        mCameraId = (mCameraId + 1) % 2;
        initCamera();
        startPreview();
        if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
            //顶部画幅
            getViewDataBinding().jiehunImage.setVisibility(View.VISIBLE);
            //蒙板
            getViewDataBinding().renxiangBigImage.setVisibility(View.GONE);
            getViewDataBinding().renxiangSmallImage.setVisibility(View.GONE);
        } else {

            // For sizes other than "结婚证", the front camera gets the big portrait overlay and no
            // flash button, and the back camera gets the small overlay and the flash button.
            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                getViewDataBinding().renxiangBigImage.setVisibility(View.VISIBLE);
                getViewDataBinding().renxiangSmallImage.setVisibility(View.GONE);
                getViewDataBinding().flashButton.setVisibility(View.GONE);
            } else {
                getViewDataBinding().renxiangBigImage.setVisibility(View.GONE);
                getViewDataBinding().renxiangSmallImage.setVisibility(View.VISIBLE);
                getViewDataBinding().flashButton.setVisibility(View.VISIBLE);
            }

        }
        //切换镜头的时候如果闪关灯是打开状态， 切换为前置的时候怎么处理解决方法
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {//切换为前镜头，则关闭闪光灯，不受其他影响
            turnLightOffCamera(mCamera);
        } else {
            // Back on the rear camera, the flash state the user set before switching is reapplied
            // from isLightOn.
            if (isLightOn) {
                turnLightOnCamera(mCamera);
            } else {
                turnLightOffCamera(mCamera);
            }

        }
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void takePic() {
        TrackingHelper.trackClick("","手机拍照","","","拍照按钮");
        capture();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the editor resets EditParams: with no size left this page closes as in onCreate.
        if (EditParams.getInstance().getIdSize() == null) {
            finish();
            return;
        }
        // Reopens the camera released in onPause; surfaceCreated also calls startPreview, which
        // reuses the camera already held.
        initCamera();
        startPreview();

        //获取取照片大小
        if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
            //顶部画幅
            getViewDataBinding().jiehunImage.setVisibility(View.VISIBLE);
            //蒙板
            getViewDataBinding().renxiangBigImage.setVisibility(View.GONE);
            getViewDataBinding().renxiangSmallImage.setVisibility(View.GONE);
        } else {

            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                getViewDataBinding().renxiangBigImage.setVisibility(View.VISIBLE);
                getViewDataBinding().renxiangSmallImage.setVisibility(View.GONE);
            } else {
                getViewDataBinding().renxiangBigImage.setVisibility(View.GONE);
                getViewDataBinding().renxiangSmallImage.setVisibility(View.VISIBLE);

                // Only the back camera restores the flash state, since the front one is treated as
                // having no flash.
                if (isLightOn) {
                    turnLightOnCamera(mCamera);
                } else {
                    turnLightOffCamera(mCamera);
                }

            }

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing frees the camera for other apps; onResume reopens it.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Releases any camera this activity still holds before opening id, because a camera cannot be
     * opened twice. An open failure is logged and null is returned, so callers must null-check.
     */
    private Camera getCamera(int id) {
        Camera c = null;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        try {
            c = Camera.open(id);
        } catch (Exception e) {
            // Camera is not available (in use or does not exist).
            e.printStackTrace();
        }
        return c;
    }

    private void initCamera() {
        // Opens only when nothing is held, so repeated calls from onResume, surfaceCreated and
        // startPreview share one instance.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
        }
    }

    private void startPreview() {
        try {
            if (mCamera == null) {
                initCamera();
            }
            if (mCamera != null) {
                // Focus, sizes and the flash icon are set first; setupCamera also resizes the
                // SurfaceView to the picture's aspect before the surface is attached.
                setupCamera(mCamera);

                mCamera.setPreviewDisplay(mHolder);

                // Orientation is set per camera id, so it is redone after every switch.
                CameraHelper.getInstance().setCameraDisplayOrientation(this, mCameraId, mCamera);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Camera is not available (in use or does not exist).
            Toast.makeText(CameraActivity.this, "Unable to open camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays true while a picture is being taken and saved, so capture ignores taps until the save
     * succeeds, fails or throws; each of those paths clears it.
     */
    private boolean isCapture = false;

    private void capture() {
        try {
            if (mCamera == null || mCamera.getParameters() == null) {
                return;
            }
            if (isCapture){
                return;
            }
            isCapture =true;
            // Only the JPEG callback is given. The Camera API stops the preview after takePicture,
            // so every failure branch below calls startPreview to bring it back.
            mCamera.takePicture(null, null, (data, camera) -> {
                // Height above the bottom controls. size is the smaller of this and picHeight and
                // goes to savePicture as topHeight. Example: screen 2340 with a 600 bottom layout
                // gives 1740, and with picHeight 1440 size is 1440.
                int topHeight = screenHeight - getViewDataBinding().bottomLayout.getMeasuredHeight();
                int size = Math.min(topHeight, picHeight);

                getViewModel().savePicture(getActivity(), mCameraId, data, screenWidth, picHeight, size, path -> {
                    isCapture =false;
                    // An empty path counts as a failed save.
                    if (TextUtils.isEmpty(path)) {
                        Log.e("kaelin", "capture:第一 ");
                        Toast.makeText(getActivity(), getString(R.string.save_pic_failed), Toast.LENGTH_SHORT).show();
                        startPreview();
                    } else {
                        /**
                         * 判断是否有网络
                         */
                        if (!NetworkUtil.isNetworkAvailable(this)) {
                            ToastUtils.showToast(getResources().getString(R.string.string_Internet_error));
                            startPreview();
                        }   else {
                            // The editor reads the path and facing from EditParams, so both are
                            // set before it starts. The preview is not restarted, since onPause
                            // releases the camera.
                            EditParams.getInstance().setOriginPath(path);
                            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                EditParams.getInstance().setCameraFacing(Constants.CaptureSource.BackCamera);
                            } else {
                                EditParams.getInstance().setCameraFacing(Constants.CaptureSource.FontCamera);
                            }

                            ActivityNavigator.getInstance().start(getActivity(), EditActivity.class);
                        }

                    }

                }, error -> {
                    isCapture =false;
                    Log.e("kaelin", "capture:第er ");
                    Toast.makeText(getActivity(), getString(R.string.save_pic_failed), Toast.LENGTH_SHORT).show();
                    startPreview();

                });
            });
        } catch (Exception e) {
            // Clearing the flag here keeps the shutter usable after takePicture or the parameter
            // check throws.
            isCapture = false;
            e.printStackTrace();
        }
    }

    private void setupCamera(Camera mCamera) {
        // getParameters returns null for a null camera or a failed read, and then nothing is
        // changed.
        Camera.Parameters parameters = getParameters(mCamera);
        if (parameters == null) {
            return;
        }
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Both sizes target a portrait area of screenWidth by screenWidth * 4 / 3, the space left
        // below menuPopViewHeight.
        Camera.Size previewSize = getOptimalSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight - menuPopViewHeight); // 获取最合适的预览尺寸
        Camera.Size pictureSize = getOptimalSize(parameters.getSupportedPictureSizes(), screenWidth, screenHeight - menuPopViewHeight);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);


        // The icon follows light_num only for the back camera; the front camera always shows the
        // off icon.
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) { // 闪光灯（前置无闪关灯）
            if (light_num == 0) {
                Glide.with(this).load(R.mipmap.ic_flash).into(getViewDataBinding().flashButton);
            } else {
                Glide.with(this).load(R.mipmap.ic_flash_on).into(getViewDataBinding().flashButton);
            }
        } else { // 前置摄像头
            Glide.with(this).load(R.mipmap.ic_flash).into(getViewDataBinding().flashButton);
        }


        mCamera.setParameters(parameters);

        // Scales the landscape picture size to portrait at full screen width. Example: width 1080
        // with a 1440x1080 picture gives 1080 * 1440 / 1080 = 1440, and the centred surface gets
        // that height.
        picHeight = screenWidth * pictureSize.width / pictureSize.height;
        int width = screenWidth;
        int height = screenWidth * pictureSize.width / pictureSize.height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        getViewDataBinding().surfaceView.setLayoutParams(layoutParams);

    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The null check makes repeated calls from onPause, surfaceDestroyed and switchC
            // harmless.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            System.gc();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera cannot keep previewing into a destroyed surface, so it is released; onResume
        // or the next surfaceCreated reopens it.
        releaseCamera();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no Intent, so nothing happens.
        if (data == null) return;
        // 100 is the request code album passes to GalleryUtils.openGallery.
        if (requestCode == 100) {
            final String path = GalleryUtils.getPathFromUri(CameraActivity.this, data.getData());
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast("选择图片失败");
                return;
            }if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.showToast(getResources().getString(R.string.string_Internet_error));
                return;
            }
            File file = new File(path);
            // The path from the picker is checked on disk before the editor gets it.
            if (!file.exists()) {
                ToastUtils.showToast("照片已损坏");
                return;
            }
            Log.e("rovan", path);

            // The File source tells the editor the image came from the gallery rather than a
            // camera.
            EditParams.getInstance().setCameraFacing(Constants.CaptureSource.File).setOriginPath(path);
            ActivityNavigator.getInstance().start(this, EditActivity.class);

        }
    }


    /**
     * 打开闪光灯
     */
    public void turnLightOnCamera(Camera mCamera) {

        try {
            Camera.Parameters parameters = getParameters(mCamera);
            if (parameters == null) {
                ToastUtils.showToast(getString(R.string.string_flash_error));
                return;
            }
            List<String> flashModes = parameters.getSupportedFlashModes();

            // The flash is set only when it is not already on and the camera lists FLASH_MODE_ON.
            // Any exception, such as from setParameters, ends in the flash error toast.
            String flashMode = parameters.getFlashMode();
            // Check if camera flash exists
            if (!Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                // Turn on the flash
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    mCamera.setParameters(parameters);

                }
            }

        } catch (Exception ex) {
            ToastUtils.showToast(getString(R.string.string_flash_error));

        }

    }

    /**
     * 关闭闪光灯
     */
    public void turnLightOffCamera(Camera mCamera) {
        try {
            Camera.Parameters parameters = getParameters(mCamera);
            if (parameters == null) {
                ToastUtils.showToast(getString(R.string.string_flash_error));
                return;
            }

            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = parameters.getFlashMode();
            // Check if camera flash exists
            if (flashMode != null) {
                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    // Turn off the flash
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters);
                    }
                }
            }
        } catch (Exception ex) {
            ToastUtils.showToast(getString(R.string.string_flash_error));

        }
    }


    /**
     * 获取相机参数
     */
    private Camera.Parameters getParameters(Camera camera) {
        // Returns null for a null camera or when reading parameters throws, so callers treat null
        // as no usable camera.
        if (camera == null) {
            return null;
        }
        Camera.Parameters p = null;
        try {
            p = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }
}
