package com.solnero.fastidphoto.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen screens, where adjustResize does not work: shrinks the content to the area the
 * soft keyboard leaves visible, and gives the height back when it closes.
 */
public class SoftKeyboardFixer {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int lastHeight;

    public static void assist(Activity activity) {
        new SoftKeyboardFixer(activity);
    }

    private SoftKeyboardFixer(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height == lastHeight) {
            return;
        }
        int full = content.getRootView().getHeight();
        // A difference over a quarter of the screen is the keyboard.
        params.height = full - height > full / 4 ? height : FrameLayout.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        lastHeight = height;
    }
}
