/*
 * Keeps final references to nine views from one layout: three text views, two image views, two
 * edit texts, a frame layout and a progress bar. A subclass constructor sets them once.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CompressBaseBinding extends ViewDataBinding {

        public final android.widget.TextView btnCompress;
            public final android.widget.ImageView btnImgClear;
            public final android.widget.EditText etMaxSize;
            public final android.widget.EditText etMiniSize;
            public final android.widget.FrameLayout flImg;
            public final android.widget.ImageView ivImgContent;
            public final android.widget.ProgressBar progressBar;
            public final android.widget.TextView tvAddImg;
            public final android.widget.TextView tvImgSize;

    /**
     * Three TextView parameters and two EditText parameters share a type, so a subclass that
     * passes them out of order still compiles but binds the wrong views.
     */
    protected CompressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnCompress
        , android.widget.ImageView btnImgClear
        , android.widget.EditText etMaxSize
        , android.widget.EditText etMiniSize
        , android.widget.FrameLayout flImg
        , android.widget.ImageView ivImgContent
        , android.widget.ProgressBar progressView
        , android.widget.TextView tvAddImg
        , android.widget.TextView tvImgSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.btnCompress = btnCompress;
            this.btnImgClear = btnImgClear;
            this.etMaxSize = etMaxSize;
            this.etMiniSize = etMiniSize;
            this.flImg = flImg;
            this.ivImgContent = ivImgContent;
            // The progressView parameter fills the progressBar field.
            this.progressBar = progressView;
            this.tvAddImg = tvAddImg;
            this.tvImgSize = tvImgSize;
    }

}
