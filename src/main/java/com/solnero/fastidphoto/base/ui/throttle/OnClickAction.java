/*
 * Callback that ClickGuard runs when a guarded click is allowed.
 */
package com.solnero.fastidphoto.base.ui.throttle;

public interface OnClickAction {
    void onAction();
}
