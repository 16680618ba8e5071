/*
 * Declares the camera screen's view references and the CameraViewModel slot used by CameraBinding.
 * The subclass supplies each view by casting its mapped bindings array in this constructor's
 * parameter order. The views are public and final; only the view model reference changes after
 * construction.
 */
package com.solnero.fastidphoto.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.ui.camera.CameraViewModel;

public abstract class CameraBindingBase extends ViewDataBinding {
    public final ImageView flashButton;
    public final ImageView shutterButton;
    public final ImageView switchButton;
    public final ImageView albumButton;
    public final ImageView settingButton;
    public final ImageView jiehunImage;
    public final ImageView renxiangBigImage;
    public final ImageView renxiangSmallImage;
    public final RelativeLayout bottomLayout;
    public final RelativeLayout topLayout;
    public final SurfaceView surfaceView;
    public final TextView tipText;
    /**
     * Set by CameraBinding.setViewModel and read once per executeBindings pass. It is null until a
     * model is set.
     */
    protected CameraViewModel viewModel;

    /**
     * Parameters are positional. CameraBinding passes slot 3 first as flashButton, so reordering
     * parameters here without changing its casts would attach the commands to the wrong views.
     */
    protected CameraBindingBase(Object _bindingComponent, View _root, int localFieldCount
        , ImageView flashButton
        , ImageView shutterButton
        , ImageView switchButton
        , ImageView albumButton
        , ImageView settingButton
        , ImageView jiehunImage
        , ImageView renxiangBigImage
        , ImageView renxiangSmallImage
        , RelativeLayout bottomLayout
        , RelativeLayout topLayout
        , SurfaceView surfaceView
        , TextView tipText
    ) {
        // localFieldCount reserves observable slots in ViewDataBinding. CameraBinding passes 0.
        super(_bindingComponent, _root, localFieldCount);
        this.flashButton = flashButton;
        this.shutterButton = shutterButton;
        this.switchButton = switchButton;
        this.albumButton = albumButton;
        this.settingButton = settingButton;
        this.jiehunImage = jiehunImage;
        this.renxiangBigImage = renxiangBigImage;
        this.renxiangSmallImage = renxiangSmallImage;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.surfaceView = surfaceView;
        this.tipText = tipText;
    }
}
