/*
 * Declares one method through which callers toggle an implementer's touch handling.
 */
package com.solnero.fastidphoto.ui.edit;

public interface TouchControl {

    void setCanTouchable(boolean disableTouch);
}
