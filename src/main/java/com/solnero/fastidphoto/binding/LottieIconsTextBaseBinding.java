/*
 * Keeps a close image, three Lottie animation views and a TextView as final public fields, each
 * assigned once from the constructor arguments in the order listed there.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_common_changeclothes; the subclass finds them and passes them in.
 */
public abstract class LottieIconsTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView iconOne;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView iconTwo;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView iconThree;
    @NonNull
    public final android.widget.TextView textView;

    protected LottieIconsTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeImage
        , com.airbnb.lottie.LottieAnimationView iconOne
        , com.airbnb.lottie.LottieAnimationView iconTwo
        , com.airbnb.lottie.LottieAnimationView iconThree
        , android.widget.TextView textView
    ) {
        // ViewDataBinding must be built first; _localFieldCount tells it how many observed fields
        // to track, and only then are the five views stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.textView = textView;
    }
}
