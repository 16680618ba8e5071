/*
 * Chainable settings that BaseActivity2 reads to build its toolbar: each setter returns this, and
 * an unset icon or menu stays 0, which the activity treats as none.
 */
package com.solnero.fastidphoto.base.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;

public class ToolBarConfig {

    private int navigationIconRes;
    private int menuRes;
    private String title;

    public ToolBarConfig setMenuRes(@MenuRes int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public ToolBarConfig setNavigationIconRes(@DrawableRes int navigationIconRes) {
        this.navigationIconRes = navigationIconRes;
        return this;
    }

    public ToolBarConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getMenuRes() {
        return menuRes;
    }

    public String getTitle() {
        return title;
    }

    public int getNavigationIconRes() {
        return navigationIconRes;
    }
}
