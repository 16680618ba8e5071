/*
 * A tutorial screen built on BaseActivity, using layout activity_tutorial through
 * BannerDialogBinding. Its close button finishes it, and its page name is the capture string.
 */
package com.solnero.fastidphoto.ui.tutorial;

import android.os.Bundle;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.BannerDialogBinding;

/**
 * 拍照教程页，关闭按钮返回拍照页
 */
public class TutorialActivity extends BaseActivity<BannerDialogBinding, BaseViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is used only after super.onCreate. Finishing returns to whichever activity
        // started the tutorial.
        getViewDataBinding().closeButton.setOnClickListener(v -> finish());
    }

    @Override
    public String getPageName() {
        // The page name comes from a string resource, so it follows the app's language.
        return getString(R.string.capture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial;
    }
}
