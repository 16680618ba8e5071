package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the view references and the view model for this layout. viewModel is set by the subclass's
 * setViewModel and read on each binding pass.
 */
public abstract class EditBaseBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected com.solnero.fastidphoto.ui.edit.EditPresenter viewModel;

        public final android.widget.FrameLayout flImg;
            public final android.widget.RelativeLayout flSurface;
            public final androidx.fragment.app.FragmentContainerView fragmentPhoto;
            public final android.widget.ImageView ivDuibi;
            public final android.widget.ImageView ivFaceSwitch;
            public final android.widget.ImageView ivOriginal;
            public final android.widget.ImageView ivWaterMark;
            public final android.widget.ProgressBar progressBar;
            public final android.widget.RadioButton tabBackgroundBtn;
            public final android.widget.RadioButton tabBeautifulBtn;
            public final android.widget.RadioButton tabClothesBtn;
            public final android.widget.RadioButton tabGuigeBtn;
            public final android.widget.RadioGroup tabRadioGroup;
            public final com.solnero.fastidphoto.widget.CustomViewPager viewPager;
            public final android.widget.RelativeLayout viewpageContain;

    /**
     * Parameters run alphabetically by field name, and the subclass passes casts in this order.
     * Four ImageViews and four RadioButtons share types, so swapped arguments compile but bind the
     * wrong views.
     */
    protected EditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flImg
        , android.widget.RelativeLayout flSurface
        , androidx.fragment.app.FragmentContainerView fragmentPhoto
        , android.widget.ImageView ivDuibi
        , android.widget.ImageView ivFaceSwitch
        , android.widget.ImageView ivOriginal
        , android.widget.ImageView ivWaterMark
        , android.widget.ProgressBar progressBar
        , android.widget.RadioButton tabBackgroundBtn
        , android.widget.RadioButton tabBeautifulBtn
        , android.widget.RadioButton tabClothesBtn
        , android.widget.RadioButton tabGuigeBtn
        , android.widget.RadioGroup tabRadioGroup
        , com.solnero.fastidphoto.widget.CustomViewPager viewPager
        , android.widget.RelativeLayout viewpageContain
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.flImg = flImg;
            this.flSurface = flSurface;
            this.fragmentPhoto = fragmentPhoto;
            this.ivDuibi = ivDuibi;
            this.ivFaceSwitch = ivFaceSwitch;
            this.ivOriginal = ivOriginal;
            this.ivWaterMark = ivWaterMark;
            this.progressBar = progressBar;
            this.tabBackgroundBtn = tabBackgroundBtn;
            this.tabBeautifulBtn = tabBeautifulBtn;
            this.tabClothesBtn = tabClothesBtn;
            this.tabGuigeBtn = tabGuigeBtn;
            this.tabRadioGroup = tabRadioGroup;
            this.viewPager = viewPager;
            this.viewpageContain = viewpageContain;
    }

}
