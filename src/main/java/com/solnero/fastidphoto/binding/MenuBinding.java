/*
 * Declares the view references of a menu layout: the logout row and its text, the
 * system-permission row, a progress bar and a divider view. MenuBindingImpl looks each view up by
 * id and passes it to the constructor, and the fields never change after that.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MenuBinding extends ViewDataBinding {
    public final TextView loginOut;
    public final RelativeLayout logoutMenu;
    public final RelativeLayout sysPermissionMenu;
    public final ProgressBar progressBar;
    public final View vLine;

    protected MenuBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final TextView loginOut, final RelativeLayout logoutMenu, final RelativeLayout sysPermissionMenu
            , final ProgressBar progressBar, final View vLine) {
        // _localFieldCount is passed straight to ViewDataBinding; MenuBindingImpl passes 0 because
        // it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginOut = loginOut;
        this.logoutMenu = logoutMenu;
        this.sysPermissionMenu = sysPermissionMenu;
        this.progressBar = progressBar;
        this.vLine = vLine;
    }
}
