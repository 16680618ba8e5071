package com.solnero.fastidphoto.utils;

/**
 * description: 点击节流管理器
 */
public class ClickThrottle {
    /**
     * One static timestamp, so all callers share a single throttle.
     */
    private static long lastClickTime = 0;

    /**
     * Whether the click is allowed.
     *     The minimum interval for allowing clicks is 500 milliseconds.
     *
     * @return true if the gap from the last click is more than 500 milliseconds.
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // A rejected click also moves the timestamp, so taps that keep coming less than 500 ms
        // apart are never allowed.
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
