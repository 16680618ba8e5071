/*
 * Keeps final references to two text views, an image view and a progress bar from one layout. A
 * subclass constructor hands them in once, so screen code reads them as fields instead of looking
 * them up by id.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AlbumSaveBaseBinding extends ViewDataBinding {

    public final android.widget.TextView btnAlbumSave;
    public final android.widget.ImageView ivImgContent;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView tvTargetSize;

    protected AlbumSaveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView btnAlbumSave
            , android.widget.ImageView ivImgContent
            , android.widget.ProgressBar progressView
            , android.widget.TextView tvTargetSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAlbumSave = btnAlbumSave;
        this.ivImgContent = ivImgContent;
        // The parameter named progressView fills the field progressBar.
        this.progressBar = progressView;
        this.tvTargetSize = tvTargetSize;
    }

}
