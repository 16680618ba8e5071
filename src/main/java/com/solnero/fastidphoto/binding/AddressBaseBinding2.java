/*
 * Base binding that exposes nine views as public final fields: three EditTexts, a ProgressBar, a
 * Button, two TextViews, a Switch and a plain divider View. It also holds a bindable
 * AddressViewModel that subclasses can use in expressions. The constructor passes the shared
 * arguments up and stores the views it is given.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.ui.address.AddressViewModel;

public abstract class AddressBaseBinding2 extends ViewDataBinding {
    @NonNull
    public final EditText addressEdit;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Switch defaultSwitch;
    @NonNull
    public final EditText remarkEdit;
    @Bindable
    protected AddressViewModel viewModel;
    @NonNull
    public final EditText phoneEdit;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional and their order (phone, divider, title, address, and so on) differs
     * from the field declaration order, so a subclass must pass views in exactly this sequence.
     */
    protected AddressBaseBinding2(Object bindingComponent, View root, int localFieldCount
        , EditText phoneEdit
        , View divider
        , TextView titleText
        , EditText addressEdit
        , ProgressBar loadingBar
        , Button saveButton
        , TextView hintText
        , Switch defaultSwitch
        , EditText remarkEdit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.phoneEdit = phoneEdit;
        this.divider = divider;
        this.titleText = titleText;
        this.addressEdit = addressEdit;
        this.loadingBar = loadingBar;
        this.saveButton = saveButton;
        this.hintText = hintText;
        this.defaultSwitch = defaultSwitch;
        this.remarkEdit = remarkEdit;
    }


}
