/*
 * NestedScrollView that reports each scroll-position change to an optional ScrollViewListener,
 * passing itself along with the new and old offsets.
 */
package com.bravotra.loginandpay.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class LoginLibSmoothScrollView extends NestedScrollView {
    /**
     * Null means nothing is notified, and the base class handles the scroll alone.
     */
    private ScrollViewListener scrollViewListener;

    public LoginLibSmoothScrollView(Context context){
        super(context);
    }

    public LoginLibSmoothScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginLibSmoothScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewListener getScrollViewListener() {
        return scrollViewListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the change first and the listener is told afterwards. l and t are
        // the new horizontal and vertical offsets, and oldl and oldt are the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
