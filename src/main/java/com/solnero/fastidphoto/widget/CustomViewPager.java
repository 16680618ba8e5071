/*
 * Lets swipe paging be switched on and off. While the flag is false, touch events are neither
 * intercepted nor consumed, so they go to children and parents instead; while it is true, the view
 * behaves as a plain ViewPager.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so swiping between pages works until setScanScroll(false) is called.
     */
    private boolean scanScroll = true;

    public final void setScanScroll(boolean scroll) {
        scanScroll = scroll;
    }

    public CustomViewPager(Context c) {
        super(c);
    }

    public CustomViewPager(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }
}
