/*
 * Shows the result of a format conversion. It reads the bundle stored for this activity by
 * ActivityNavigator and loads the converted image from its path with Glide. When both format names
 * are present, it also labels the original and target formats. The toolbar's right text opens the
 * gallery with request code 100. A picked image that resolves to an existing file starts
 * FormatConvertActivity with that path and closes this screen.
 */
package com.solnero.fastidphoto.ui.format;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.GalleryUtils;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.FormatBaseBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class ConvertSucActivity extends BaseActivity<FormatBaseBinding,BaseViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_suc;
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
        // The bundle comes from FormatConvertActivity's handler with keys targetPath, originFormat
        // and targetFormat; the cast expects a Bundle to have been stored.
        Bundle bundle = (Bundle) ActivityNavigator.getInstance().getOpenActivity(this);
        String targetPath = bundle.getString("targetPath");
        String originFormat = bundle.getString("originFormat");
        String targetFormat = bundle.getString("targetFormat");
        // The image loads even when the format names are missing.
        Glide.with(this)
                .asBitmap().load(targetPath)
                .into(getViewDataBinding().ivFormatImg);
        // If either format is missing, both labels stay as the layout defines them.
        if(originFormat == null || targetFormat == null){
            return;
        }
        // Each label is the prefix resource followed directly by the format name, e.g. the origin
        // prefix plus "PNG".
        getViewDataBinding().tvOriginFormat.setText(String.format("%s%s",getString(R.string.origin_format),originFormat));
        getViewDataBinding().tvTargetFormat.setText(String.format("%s%s",getString(R.string.target_format),targetFormat));
    }

    private void initTitleBar() {
        setToolBarRightTextVisible(true);
        rightText.setBackground(null);
        rightText.setTextColor(Color.parseColor("#2A57F6"));
        rightText.setText(R.string.continue_upload);
        setToolBarRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the check in onActivityResult.
                GalleryUtils.openGallery(ConvertSucActivity.this, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册返回
        if (requestCode == 100 && data != null) {
            String path = GalleryUtils.getPathFromUri(getActivity(), data.getData());
            // An empty or null path from the URI lookup only shows a toast.
            if (TextUtils.isEmpty(path)) {
                //没有取到路径
                ToastUtils.showToast(getString(R.string.select_img_fail));
            } else {
                File file = new File(path);
                // Rejects a resolved path whose file does not exist.
                if(!file.exists()) {
                    ToastUtils.showToast(getString(R.string.img_bad));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("imgPath",path);
                // FormatConvertActivity reads its image path from the extra key "intent".
                ActivityNavigator.getInstance().startWithExtra(getActivity(), FormatConvertActivity.class,path);
                // Finishing here means going back from the new screen does not return to this
                // result.
                finish();
            }
        }
    }
}
