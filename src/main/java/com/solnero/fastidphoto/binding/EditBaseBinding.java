/*
 * Declares an abstract binding that keeps final references to fifteen views of one layout, plus a
 * nullable EditPresenter that a subclass sets. The views include a ViewPager, a RadioGroup with
 * four RadioButtons, a fragment container and a progress bar. The subclass fills the views once
 * through the constructor, and screen code then reads them as fields.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class EditBaseBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected com.solnero.fastidphoto.ui.edit.EditPresenter viewModel;

        public final android.widget.FrameLayout layoutPhoto;
            public final android.widget.RelativeLayout layoutPhotoArea;
            public final androidx.fragment.app.FragmentContainerView fragmentPhoto;
            public final android.widget.ImageView btnCompare;
            public final android.widget.ImageView btnSelectFace;
            public final android.widget.ImageView ivOriginal;
            public final android.widget.ImageView markView;
            public final android.widget.ProgressBar progressBar;
            public final android.widget.RadioButton rbBackground;
            public final android.widget.RadioButton rbBeauty;
            public final android.widget.RadioButton rbClothes;
            public final android.widget.RadioButton rbSpecification;
            public final android.widget.RadioGroup tabGroup;
            public final com.solnero.fastidphoto.widget.CustomViewPager viewPager;
            public final android.widget.RelativeLayout viewpageContain;

    /**
     * Several parameters are renamed on assignment: flImg fills layoutPhoto, flSurface fills
     * layoutPhotoArea, ivDuibi fills btnCompare, ivFaceSwitch fills btnSelectFace, ivWaterMark
     * fills markView and tabRadioGroup fills tabGroup. tabBackgroundBtn, tabBeautifulBtn,
     * tabClothesBtn and tabGuigeBtn fill rbBackground, rbBeauty, rbClothes and rbSpecification.
     * With four ImageView and four RadioButton parameters, a misordered call still compiles.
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
            this.layoutPhoto = flImg;
            this.layoutPhotoArea = flSurface;
            this.fragmentPhoto = fragmentPhoto;
            this.btnCompare = ivDuibi;
            this.btnSelectFace = ivFaceSwitch;
            this.ivOriginal = ivOriginal;
            this.markView = ivWaterMark;
            this.progressBar = progressBar;
            this.rbBackground = tabBackgroundBtn;
            this.rbBeauty = tabBeautifulBtn;
            this.rbClothes = tabClothesBtn;
            this.rbSpecification = tabGuigeBtn;
            this.tabGroup = tabRadioGroup;
            this.viewPager = viewPager;
            this.viewpageContain = viewpageContain;
    }

}
