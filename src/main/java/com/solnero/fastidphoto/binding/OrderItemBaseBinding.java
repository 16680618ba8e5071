package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the order row's views, all final and assigned once by the constructor.
 */
public abstract class OrderItemBaseBinding extends ViewDataBinding {
    /**
     * Typed as TextView, not a plain View, so the cast in the subclass has to agree.
     */
    @NonNull
    public final TextView bgColorView;
    @NonNull
    public final ImageView cancelOrderImage;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView fbText;
    @NonNull
    public final TextView guigeText;
    @NonNull
    public final ImageView orderMarkImage;
    @NonNull
    public final TextView orderPriceText;
    @NonNull
    public final LinearLayout payContainer;
    @NonNull
    public final TextView payOrderText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RelativeLayout rlImage;
    @NonNull
    public final TextView statueText;
    @NonNull
    public final ImageView thumbnailImage;

    /**
     * Parameters follow the field declaration order. A subclass must pass each view in its
     * position here, not in the order of its own id table.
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
        this.bgColorView = bgColorView;
        this.cancelOrderImage = cancelOrderImage;
        this.countText = countText;
        this.fbText = fbText;
        this.guigeText = guigeText;
        this.orderMarkImage = orderMarkImage;
        this.orderPriceText = orderPriceText;
        this.payContainer = payContainer;
        this.payOrderText = payOrderText;
        this.priceText = priceText;
        this.relativeLayout = relativeLayout;
        this.rlImage = rlImage;
        this.statueText = statueText;
        this.thumbnailImage = thumbnailImage;
    }


}
