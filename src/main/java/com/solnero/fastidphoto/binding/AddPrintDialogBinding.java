/*
 * Base binding for a dialog holding a close button, a photo, four text labels, a colour section
 * with a container, two radio groups and six radio buttons, a subtract button and an add button
 * around a number, and a confirm button. A subclass locates these twenty views and passes them
 * positionally to the constructor. The constructor only stores each one in a public final field
 * for the dialog code to wire up.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_add_print; the subclass finds them and passes them in.
 */
public abstract class AddPrintDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.ImageView photoImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView colorText;
    @NonNull
    public final android.widget.TextView pixelText;
    @NonNull
    public final android.widget.TextView sizeText;
    @NonNull
    public final android.widget.LinearLayout singleColorLayout;
    @NonNull
    public final android.widget.RadioGroup firstColorGroup;
    @NonNull
    public final android.widget.RadioButton radioButton1;
    @NonNull
    public final android.widget.RadioButton radioButton2;
    @NonNull
    public final android.widget.RadioButton radioButton3;
    @NonNull
    public final android.widget.RadioGroup secondColorGroup;
    @NonNull
    public final android.widget.RadioButton radioButton4;
    @NonNull
    public final android.widget.RadioButton radioButton5;
    @NonNull
    public final android.widget.RadioButton radioButton6;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.ImageView subtractButton;
    @NonNull
    public final android.widget.TextView numberText;
    @NonNull
    public final android.widget.ImageView addButton;
    @NonNull
    public final android.widget.TextView confirmButton;

    /**
     * Twenty view parameters of only five types follow _localFieldCount. Swapping two neighbours
     * of the same type, such as colorText and pixelText, still compiles but fills the wrong field.
     */
    protected AddPrintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.ImageView photoImage
        , android.widget.TextView titleText
        , android.widget.TextView colorText
        , android.widget.TextView pixelText
        , android.widget.TextView sizeText
        , android.widget.LinearLayout singleColorLayout
        , android.widget.RadioGroup firstColorGroup
        , android.widget.RadioButton radioButton1
        , android.widget.RadioButton radioButton2
        , android.widget.RadioButton radioButton3
        , android.widget.RadioGroup secondColorGroup
        , android.widget.RadioButton radioButton4
        , android.widget.RadioButton radioButton5
        , android.widget.RadioButton radioButton6
        , android.widget.TextView countText
        , android.widget.ImageView subtractButton
        , android.widget.TextView numberText
        , android.widget.ImageView addButton
        , android.widget.TextView confirmButton
    ) {
        // The base class receives the component, root and field count first. The assignments after
        // it cannot fail, since they only copy references.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.colorText = colorText;
        this.pixelText = pixelText;
        this.sizeText = sizeText;
        this.singleColorLayout = singleColorLayout;
        // Each radio group is passed just before its buttons in this list: firstColorGroup, then
        // radioButton1 to radioButton3; secondColorGroup, then radioButton4 to radioButton6.
        this.firstColorGroup = firstColorGroup;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.secondColorGroup = secondColorGroup;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.countText = countText;
        // The constructor sets no text on numberText or on any other view, so all content is left
        // to the code that uses this binding.
        this.subtractButton = subtractButton;
        this.numberText = numberText;
        this.addButton = addButton;
        this.confirmButton = confirmButton;
    }
}
