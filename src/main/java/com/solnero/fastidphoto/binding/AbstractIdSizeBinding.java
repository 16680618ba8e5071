/*
 * Base binding for a size row with four text views and a slot for the size object shown in them.
 * The subclass supplies the views through the constructor and implements setIdSize to take the
 * data.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of list_item_more_size; the subclass finds them and passes them in.
 */
public abstract class AbstractIdSizeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView sizeText;
    @NonNull
    public final android.widget.TextView pixelText;
    @NonNull
    public final android.widget.TextView remarksText;
    /**
     * Starts null; it is protected so the subclass that implements setIdSize can keep the bound
     * object here.
     */
    @Nullable
    protected com.solnero.fastidphoto.model.idsize.IDSize mIdSize;

    protected AbstractIdSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView sizeText
        , android.widget.TextView pixelText
        , android.widget.TextView remarksText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.sizeText = sizeText;
        this.pixelText = pixelText;
        this.remarksText = remarksText;
    }

    /**
     * The argument may be null, so each implementation has to cope with a missing size.
     */
    public abstract void setIdSize(@Nullable com.solnero.fastidphoto.model.idsize.IDSize idSize);
}
