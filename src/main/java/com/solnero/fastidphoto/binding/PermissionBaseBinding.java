/*
 * Keeps final references to the permission explain dialog's close image, title text, permission
 * RecyclerView, and cancel and confirm texts. A subclass constructor assigns them once, so callers
 * read them without searching the view tree.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_psermission_explain; the subclass finds them and passes them in.
 */
public abstract class PermissionBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView permissionList;
    @NonNull
    public final android.widget.TextView cancelButton;
    @NonNull
    public final android.widget.TextView confirmButton;

    protected PermissionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView permissionList
        , android.widget.TextView cancelButton
        , android.widget.TextView confirmButton
    ) {
        // The argument order must follow the parameter list. titleText, cancelButton and
        // confirmButton share the TextView type, so a swap between them compiles but wires the
        // wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.permissionList = permissionList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }
}
