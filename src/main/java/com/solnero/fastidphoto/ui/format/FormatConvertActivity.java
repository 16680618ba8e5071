/*
 * Converts the chosen image to PNG or JPG. The source path arrives in the intent extra "intent".
 * setImgMsg shows a preview, the file size and the format, and preselects a target radio button.
 * Tapping the convert view shows the progress bar and runs the conversion on a new thread. That
 * thread only reports a code to mHandler: 0 for success, 1 for failure and 2 for no target chosen.
 * The handler, on the main thread, hides the progress and either opens ConvertSucActivity or shows
 * a toast. The toolbar's right text picks a new image from the gallery after storage permission is
 * explained and requested.
 */
package com.solnero.fastidphoto.ui.format;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.GalleryUtils;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.SelectBaseBinding;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.image.FileImageUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class FormatConvertActivity extends BaseActivity2<SelectBaseBinding, BaseViewModel> {

    /**
     * Source image path; replaced when a new gallery image is picked, and read by the worker
     * thread and the handler.
     */
    private String mImgPath;
    /**
     * Written by the worker thread before it sends code 0, and read by the handler when that
     * message arrives.
     */
    private String mTargetPath;
    private String mTargetFormat;

    /**
     * Besides showing the bar, this toggles touch; onKeyDown also checks the bar's visibility to
     * ignore back while loading.
     */
    private void isLoading(boolean isShow){
        setCanTouchable(!isShow);
        getViewDataBinding().progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getPageName() {
        return getString(R.string.tools_format);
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
        initTitleBar();
        //包拿参数
        Intent intent = getIntent();
        mImgPath = intent.getStringExtra("intent");
        setImgMsg(mImgPath);

        // secondRadioButton selects PNG in the convert handler; if the source is already PNG, the
        // selection snaps back to the first button and a toast says the format matches the
        // original.
        getViewDataBinding().secondRadioButton.setOnClickListener(view -> {
            if (FileImageUtils.getImageType(mImgPath).toUpperCase().contains("PNG")) {
                getViewDataBinding().firstRadioButton.setChecked(true);
                ToastUtils.showToast("您选择的格式和原图一致");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The mirror case: firstRadioButton selects JPG, so a JPG or JPEG source snaps back to the
        // second button.
        getViewDataBinding().firstRadioButton.setOnClickListener(view -> {
            if (FileImageUtils.getImageType(mImgPath).toUpperCase().contains("JPG") || FileImageUtils.getImageType(mImgPath).toUpperCase().contains("JPEG")) {
                getViewDataBinding().secondRadioButton.setChecked(true);
                ToastUtils.showToast("您选择的格式和原图一致");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // This view acts as the convert-and-save button.
        getViewDataBinding().titleTextView.setOnClickListener(view -> {
            TrackingHelper.trackClick("", "证件照格式转换", "", "", "转换并保存至相册");

            // Loading is shown before the thread starts, so the UI is blocked for the whole
            // conversion.
            isLoading(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread: it reads the checked radio id, sets mTargetFormat
                    // and mTargetPath, and leaves all UI changes to the handler.
                    if (getViewDataBinding().radioGroup.getCheckedRadioButtonId() == getViewDataBinding().secondRadioButton.getId()) {
                        mTargetFormat = "PNG";
                        // This path is passed on to the result screen for its preview.
                        mTargetPath = FileImageUtils.withExtension(mImgPath, ".png");
                        if (FileImageUtils.convertToPng(FormatConvertActivity.this, mImgPath)) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        if (getViewDataBinding().radioGroup.getCheckedRadioButtonId() == getViewDataBinding().firstRadioButton.getId()) {
                            mTargetFormat = "JPG";
                            mTargetPath = FileImageUtils.withExtension(mImgPath, ".jpg");
                            if (FileImageUtils.convertToJpg(FormatConvertActivity.this, mImgPath)) {
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            // With neither button checked, no conversion runs and code 2 asks the
                            // user to pick a format.
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }).start();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initTitleBar() {
        setToolBarRightTextVisible(true);
        rightText.setBackground(null);
        rightText.setTextColor(Color.parseColor("#2A57F6"));
        rightText.setText(R.string.upload_again);
        setToolBarRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkToGallery();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Loads the preview, sets the size label and sets the format label ("unknown" when the path is
     * empty). It then preselects the other format as the target: a PNG source checks the first
     * (JPG) button, and a JPG or JPEG source checks the second (PNG) one. Any other type leaves
     * the buttons unchanged.
     */
    private void setImgMsg(String img) {
        Glide.with(this)
                .asBitmap().load(img)
                .into(getViewDataBinding().imageView);
        getViewDataBinding().priceTextView.setText(String.format("%s%s",getString(R.string.artwork_size),FileImageUtils.getFileSizeText((img))));
        getViewDataBinding().descriptionTextView.setText(String.format("%s%s",getString(R.string.artwork_format),(img.equals("")) ? getString(R.string.unknown_format) : FileImageUtils.getImageType(img).toUpperCase()));
        if (FileImageUtils.getImageType(img).toUpperCase().contains("PNG")) {
            getViewDataBinding().firstRadioButton.setChecked(true);
        } else if (FileImageUtils.getImageType(img).toUpperCase().contains("JPG") || FileImageUtils.getImageType(img).toUpperCase().contains("JPEG")) {
            getViewDataBinding().secondRadioButton.setChecked(true);
        }
    }

    /**
     * 启动相册流程
     */
    public void toGallery() {
        // The callback opens the gallery with request code 100 and returns null as its result.
        PermissionRequestHelper.requireLogin(getActivity(), () -> {
            GalleryUtils.openGallery(FormatConvertActivity.this, 100);
            return null;
        });
    }

    /**
     * The first call only records the flag; every later call opens the app's system settings page.
     */
    public void toGalleryNeverAsk() {
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    /**
     * 未获得读写权限时先弹出权限说明弹窗，确认后再申请权限
     */
    protected void checkToGallery() {
        // The explanation dialog appears only when either storage permission is missing;
        // confirming it goes through FormatConvertPermissions, which requests the permissions or
        // opens the gallery.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            List<PermissionExplainBean> permissionExplainBeans = new ArrayList<>();
            permissionExplainBeans.add(new PermissionExplainBean(
                    R.mipmap.icon_read_write,
                    getString(R.string.read_write_permission),
                    getString(R.string.read_write_permission_explain)
            ));
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.read_write_function))
                    .setItems(permissionExplainBeans)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            FormatConvertPermissions.openGallery(FormatConvertActivity.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            FormatConvertPermissions.openGallery(FormatConvertActivity.this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the request code 4 result reaches the helper, which opens the gallery when
        // it is granted.
        FormatConvertPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*相册返回*/
        if (data != null && requestCode == 100) {
            String path = GalleryUtils.getPathFromUri(getActivity(), data.getData());
            //没有取到路径
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(getString(R.string.select_img_fail));
            } else {
                File file = new File(path);
                if(!file.exists()) {
                    ToastUtils.showToast(getString(R.string.img_bad));
                    return;
                }
                // Updated before setImgMsg, so later conversions and the format checks use the new
                // image.
                mImgPath = path;
                setImgMsg(path);
            }
        }
    }

    //只处理未在加载中的返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the progress bar is shown, any key returns false and super is skipped, so back
        // cannot close the screen mid-conversion.
        if (keyCode == KeyEvent.KEYCODE_BACK && !getViewDataBinding().progressBar.isShown()) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_format_convert;
    }

    /**
     * Built without a Looper argument during construction on the main thread, so handleMessage
     * runs on the UI thread where views may be touched.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Loading is cleared first for every code, including unknown ones.
            isLoading(false);
            switch (msg.what){
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("targetPath",mTargetPath);
                    // The origin format is the current source's type, uppercased.
                    bundle.putString("originFormat",FileImageUtils.getImageType(mImgPath).toUpperCase());
                    bundle.putString("targetFormat",mTargetFormat);
                    // Opens the result screen with the bundle and finishes this one.
                    ActivityNavigator.getInstance().startAndFinishWithParcelable(FormatConvertActivity.this,ConvertSucActivity.class, bundle);
                    break;
                case 1:
                    ToastUtils.showToast(getString(R.string.convert_fail));
                    break;
                case 2:
                    ToastUtils.showToast(getString(R.string.select_target_format));
                    break;

            }
        }
    };
}
