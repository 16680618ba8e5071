/*
 * Declares the view references of a permission-settings screen: three menu rows, which open
 * settings, and three status texts, for camera, album and the ma entry.
 * PermissionSettingBindingImpl maps each view by id and passes it up once through the constructor.
 * No data variables exist, so these fields are the whole interface.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PermissionSettingBinding extends ViewDataBinding {
    public final LinearLayout albumToSettingMenu;
    public final LinearLayout cameraToSettingMenu;
    public final LinearLayout maToSettingMenu;
    public final TextView albumStatusText;
    public final TextView cameraStatusText;
    public final TextView maStatusText;

    protected PermissionSettingBinding(final Object _bindingComponent, final View _root
            , final int _localFieldCount, final LinearLayout albumToSettingMenu
            , final LinearLayout cameraToSettingMenu, final LinearLayout maToSettingMenu
            , final TextView albumStatusText, final TextView cameraStatusText, final TextView maStatusText) {
        // _localFieldCount goes straight to ViewDataBinding; PermissionSettingBindingImpl passes 0
        // because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.albumToSettingMenu = albumToSettingMenu;
        this.cameraToSettingMenu = cameraToSettingMenu;
        this.maToSettingMenu = maToSettingMenu;
        this.albumStatusText = albumStatusText;
        this.cameraStatusText = cameraStatusText;
        this.maStatusText = maStatusText;
    }
}
