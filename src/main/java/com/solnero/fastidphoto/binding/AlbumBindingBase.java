/*
 * Declares the album screen's view references and the AlbumViewModel slot that AlbumBinding fills
 * and reads. The subclass casts each view out of its mapped bindings array and passes them in
 * constructor order. The views are public and final, so callers can reach them directly, but they
 * cannot be replaced after construction.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solnero.fastidphoto.ui.album.AlbumViewModel;

public abstract class AlbumBindingBase extends ViewDataBinding {
    public final Button leftButton;
    public final Button rightButton;
    public final LinearLayout emptyLayout;
    public final TextView emptyView;
    public final ImageButton firstImageButton;
    public final ImageView emptyImage;
    public final ImageButton secondImageButton;
    public final ImageButton thirdImageButton;
    public final LinearLayout bottomLayout;
    public final LinearLayout infoLayout;
    public final Button printButton;
    public final RelativeLayout contentLayout;
    public final RelativeLayout emptyRootLayout;
    public final TextView countText;
    public final TextView currentText;
    public final ViewPager pager;
    /**
     * Written by AlbumBinding.setViewModel and read once per executeBindings pass. It stays null
     * until a model is set.
     */
    protected AlbumViewModel viewModel;

    /**
     * The parameter order must match the casts in AlbumBinding's constructor. For example, the
     * fifth argument, taken from slot 3, becomes firstImageButton, and swapping two ImageButton
     * parameters would silently bind the wrong actions.
     */
    protected AlbumBindingBase(Object _bindingComponent, View _root, int localFieldCount
        , Button leftButton
        , Button rightButton
        , LinearLayout emptyLayout
        , TextView emptyView
        , ImageButton firstImageButton
        , ImageView emptyImage
        , ImageButton secondImageButton
        , ImageButton thirdImageButton
        , LinearLayout bottomLayout
        , LinearLayout infoLayout
        , Button printButton
        , RelativeLayout contentLayout
        , RelativeLayout emptyRootLayout
        , TextView countText
        , TextView currentText
        , ViewPager pager
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve. AlbumBinding
        // passes 0.
        super(_bindingComponent, _root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.emptyLayout = emptyLayout;
        this.emptyView = emptyView;
        this.firstImageButton = firstImageButton;
        this.emptyImage = emptyImage;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
        this.bottomLayout = bottomLayout;
        this.infoLayout = infoLayout;
        this.printButton = printButton;
        this.contentLayout = contentLayout;
        this.emptyRootLayout = emptyRootLayout;
        this.countText = countText;
        this.currentText = currentText;
        this.pager = pager;
    }
}
