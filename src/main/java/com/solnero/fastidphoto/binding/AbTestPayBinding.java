/*
 * Abstract data-binding base for the pay screen layout, holding twenty view references in public
 * final fields so screen code reaches each view directly instead of looking it up. The protected
 * constructor hands the binding component, root and observed-field count to ViewDataBinding, then
 * assigns every field once. No field is reassigned after construction, so the references stay tied
 * to the root they were found in.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_ab_test_pay; the subclass finds them and passes them in.
 */
public abstract class AbTestPayBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.ImageView photoImage;
    @NonNull
    public final android.widget.ImageView markView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView infoList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bgList;
    @NonNull
    public final android.widget.TextView vipLimitText;
    @NonNull
    public final android.widget.RadioButton jpgCheck;
    @NonNull
    public final android.widget.RadioButton pngCheck;
    @NonNull
    public final android.widget.CheckBox compressCheck;
    @NonNull
    public final android.widget.LinearLayout compressLayout;
    @NonNull
    public final android.widget.EditText compressEdit;
    @NonNull
    public final android.widget.CheckBox dressingCheck;
    @NonNull
    public final android.widget.TextView dressPriceText;
    @NonNull
    public final android.widget.CheckBox multiBgCheck;
    @NonNull
    public final android.widget.TextView multiBgPriceText;
    @NonNull
    public final android.widget.TextView totalPriceText;
    @NonNull
    public final android.widget.TextView wechatPayButton;
    @NonNull
    public final android.widget.TextView alipayButton;
    @NonNull
    public final android.widget.TextView payButton;
    /**
     * maskView is typed as a plain View, so callers get only View methods such as visibility or
     * click handling without a cast.
     */
    @NonNull
    public final android.view.View maskView;

    /**
     * The parameters come in the same order as the fields are declared. A subclass must keep this
     * order exactly, because many neighbours share a type (the two RecyclerViews, the two
     * RadioButtons, the many TextViews), and a swap would compile but bind the wrong view.
     */
    protected AbTestPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ScrollView scrollView
        , android.widget.ImageView photoImage
        , android.widget.ImageView markView
        , androidx.recyclerview.widget.RecyclerView infoList
        , androidx.recyclerview.widget.RecyclerView bgList
        , android.widget.TextView vipLimitText
        , android.widget.RadioButton jpgCheck
        , android.widget.RadioButton pngCheck
        , android.widget.CheckBox compressCheck
        , android.widget.LinearLayout compressLayout
        , android.widget.EditText compressEdit
        , android.widget.CheckBox dressingCheck
        , android.widget.TextView dressPriceText
        , android.widget.CheckBox multiBgCheck
        , android.widget.TextView multiBgPriceText
        , android.widget.TextView totalPriceText
        , android.widget.TextView wechatPayButton
        , android.widget.TextView alipayButton
        , android.widget.TextView payButton
        , android.view.View maskView
    ) {
        // Java requires the super call before the field stores. ViewDataBinding receives the root
        // together with the number of observable local fields the subclass says it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.photoImage = photoImage;
        this.markView = markView;
        this.infoList = infoList;
        this.bgList = bgList;
        this.vipLimitText = vipLimitText;
        this.jpgCheck = jpgCheck;
        this.pngCheck = pngCheck;
        this.compressCheck = compressCheck;
        this.compressLayout = compressLayout;
        this.compressEdit = compressEdit;
        this.dressingCheck = dressingCheck;
        this.dressPriceText = dressPriceText;
        this.multiBgCheck = multiBgCheck;
        this.multiBgPriceText = multiBgPriceText;
        this.totalPriceText = totalPriceText;
        this.wechatPayButton = wechatPayButton;
        this.alipayButton = alipayButton;
        this.payButton = payButton;
        this.maskView = maskView;
    }
}
