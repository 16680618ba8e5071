/*
 * Declares a print item's view references and a PrintPresenter reference, stored in a field named
 * viewModel, for a binding subclass to fill. The constructor takes seventeen views in a fixed
 * order and assigns each to the final field of the same name. Any subclass must pass its mapped
 * views in exactly this order. The presenter reference is protected and not final, so a subclass
 * can set and read it after construction. localFieldCount goes to ViewDataBinding unchanged as the
 * number of observable slots.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.ui.print.PrintPresenter;

public abstract class PrintItemBindingBase extends ViewDataBinding {
    public final TextView nameText;
    public final TextView sizeText;
    public final CheckBox selectCheckBox;
    public final LinearLayout infoLayout;
    public final TextView countText;
    public final ImageView thumbImage;
    public final RelativeLayout itemLayout;
    public final RelativeLayout contentLayout;
    public final TextView statusText;
    public final LinearLayout actionLayout;
    public final TextView priceText;
    public final TextView totalText;
    public final LinearLayout footerLayout;
    public final ProgressBar progressBar;
    public final RecyclerView photoRecycler;
    public final TextView hintText;
    public final LinearLayout bottomLayout;
    /**
     * Not final and not set by this constructor, so it is null until a subclass assigns it.
     */
    protected PrintPresenter viewModel;

    /**
     * Positional parameters: several share the type TextView or LinearLayout, so a swapped
     * argument would compile and still store the wrong view.
     */
    protected PrintItemBindingBase(Object _bindingComponent, View _root, int localFieldCount
        , TextView nameText
        , TextView sizeText
        , CheckBox selectCheckBox
        , LinearLayout infoLayout
        , TextView countText
        , ImageView thumbImage
        , RelativeLayout itemLayout
        , RelativeLayout contentLayout
        , TextView statusText
        , LinearLayout actionLayout
        , TextView priceText
        , TextView totalText
        , LinearLayout footerLayout
        , ProgressBar progressBar
        , RecyclerView photoRecycler
        , TextView hintText
        , LinearLayout bottomLayout
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.selectCheckBox = selectCheckBox;
        this.infoLayout = infoLayout;
        this.countText = countText;
        this.thumbImage = thumbImage;
        this.itemLayout = itemLayout;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.actionLayout = actionLayout;
        this.priceText = priceText;
        this.totalText = totalText;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.photoRecycler = photoRecycler;
        this.hintText = hintText;
        this.bottomLayout = bottomLayout;
    }
}
