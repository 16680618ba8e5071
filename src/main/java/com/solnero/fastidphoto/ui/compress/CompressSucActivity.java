/*
 * Shows the compressed result and saves it to the gallery from a background thread, reporting back
 * through mHandler on the main thread. The output path arrives in the navigator's bundle under
 * "targetPath". mSavesRunning counts saves in flight, and mDestroyed marks that onDestroy has run.
 * Both change only inside blocks synchronized on the activity, so the deletion checks in the
 * worker and in onDestroy each see a consistent pair of values.
 */
package com.solnero.fastidphoto.ui.compress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.AlbumSaveBaseBinding;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.image.FileImageUtils;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * Shows the compressed image at the path passed by CompressActivity and lets the user save it to
 * the gallery. The file at that path is deleted when this screen is destroyed, or when a save
 * still running at that time finishes.
 */
public class CompressSucActivity extends BaseActivity2<AlbumSaveBaseBinding, BaseViewModel> {
    private String mTargetPath;
    // Guarded by this activity instance: saves still reading mTargetPath, and whether onDestroy ran.
    private int mSavesRunning;
    private boolean mDestroyed;
    // what: 0 = saved to the gallery, 1 = saving failed
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            isLoading(false);
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast(getString(R.string.string_add_address_success));
                    break;
                case 1:
                    ToastUtils.showToast(getString(R.string.string_add_address_error6));
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compress_suc;
    }

    @Override
    public String getPageName() {
        return getString(R.string.compress_result);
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
        // This is the bundle CompressActivity passed; "targetPath" holds the compressed file.
        Bundle extras = (Bundle) ActivityNavigator.getInstance().getOpenActivity(this);
        mTargetPath = extras.getString("targetPath");
        Glide.with(this).asBitmap().load(mTargetPath).
                into(getViewDataBinding().ivImgContent);
        // The label shows the size of the compressed file, formatted by FileImageUtils.
        getViewDataBinding().tvTargetSize.setText(String.format("%s%s", getString(R.string.target_size), FileImageUtils.getFileSizeText(mTargetPath)));
        getViewDataBinding().btnAlbumSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackClick("", "压缩结果", "", "", "压缩结果_保存到相册");
                // mHandler clears loading when either result arrives.
                isLoading(true);
                // The count is raised on the UI thread before the worker starts, so a later
                // onDestroy already sees this save as pending and leaves the file in place.
                synchronized (CompressSucActivity.this) {
                    mSavesRunning++;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ImageSaver.getInstance().saveToGallery(mTargetPath)) {
                                mHandler.sendEmptyMessage(0);
                            }else{
                                mHandler.sendEmptyMessage(1);
                            }
                        } finally {
                            // This runs in finally, so the count drops even if saving throws.
                            // Example: the user taps save and leaves; onDestroy sees 1 and keeps
                            // the file, then this block drops the count to 0, sees mDestroyed and
                            // deletes the file.
                            synchronized (CompressSucActivity.this) {
                                mSavesRunning--;
                                if (mDestroyed && mSavesRunning == 0) {
                                    deleteTemp(mTargetPath);
                                }
                            }
                        }
                    }
                }).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 100, and only if the user's VIP status is valid, the save button click
        // is replayed.
        if (requestCode == 100 && UserManager.getInstance().getUserInfo().isVipValid()) {
            getViewDataBinding().btnAlbumSave.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        // The compressed file is removed once this screen is gone and no save is still reading
        // it. It is removed even if the user never saved it.
        synchronized (this) {
            mDestroyed = true;
            if (mSavesRunning == 0) {
                deleteTemp(mTargetPath);
            }
        }
        super.onDestroy();
    }

    private void deleteTemp(String path){
        // The boolean result of delete is ignored.
        new File(path).delete();
    }

    private void isLoading(boolean isLoading) {
        // Touch is disabled for as long as the progress bar shows.
        setCanTouchable(!isLoading);
        getViewDataBinding().progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
