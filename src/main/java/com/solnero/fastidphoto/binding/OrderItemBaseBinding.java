/*
 * Base binding that exposes fourteen views of one layout as public final fields: eight TextViews,
 * three ImageViews, a LinearLayout and two RelativeLayouts. The constructor takes them in a fixed
 * positional order and stores each parameter in a field whose name differs from the parameter's.
 * The pairing in the assignments, not the names, decides which view each field holds.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OrderItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBackground;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvOrderTime;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvSizeTitle;
    @NonNull
    public final ImageView vipTag;
    @NonNull
    public final TextView layoutVipHint;
    @NonNull
    public final LinearLayout layoutPayAction;
    @NonNull
    public final TextView tvPayAction;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final RelativeLayout rlImage;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final ImageView ivPhoto;

    /**
     * A subclass must pass views in this parameter order. For example, the first argument becomes
     * tvBackground and the last becomes ivPhoto.
     */
    protected OrderItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView bgColorView
        , ImageView cancelOrderImage
        , TextView countText
        , TextView fbText
        , TextView guigeText
        , ImageView orderMarkImage
        , TextView orderPriceText
        , LinearLayout payContainer
        , TextView payOrderText
        , TextView priceText
        , RelativeLayout relativeLayout
        , RelativeLayout rlImage
        , TextView statueText
        , ImageView thumbnailImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvBackground = bgColorView;
        this.ivMore = cancelOrderImage;
        this.tvOrderTime = countText;
        this.tvOrderNo = fbText;
        this.tvSizeTitle = guigeText;
        this.vipTag = orderMarkImage;
        // layoutVipHint holds a TextView, the one passed as orderPriceText.
        this.layoutVipHint = orderPriceText;
        this.layoutPayAction = payContainer;
        this.tvPayAction = payOrderText;
        this.tvPrice = priceText;
        // layoutContent receives the RelativeLayout passed as relativeLayout, while rlImage keeps
        // the same name on both sides.
        this.layoutContent = relativeLayout;
        this.rlImage = rlImage;
        this.tvStatus = statueText;
        this.ivPhoto = thumbnailImage;
    }


}
