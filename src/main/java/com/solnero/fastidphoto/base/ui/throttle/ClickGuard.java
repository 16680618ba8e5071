/*
 * Runs an action only when an optional condition allows it; with no condition every call runs it,
 * and with a null action nothing happens.
 */
package com.solnero.fastidphoto.base.ui.throttle;

public class ClickGuard<T> {

    private OnClickAction action;

    private Supplier<Boolean> condition;

    public ClickGuard(OnClickAction action) {
        this.action = action;
    }

    public void performIfAllowed() {
        if (action == null || !isAllowed()) return;
        action.onAction();
    }


    private boolean isAllowed() {
        if (condition == null) {
            return true;
        } else {
            return condition.get();
        }
    }

}
