/*
 * Subscribes to a view's click stream and forwards each click, throttled or not, to a ClickGuard,
 * which decides whether to run its action.
 */
package com.solnero.fastidphoto.base.ui.throttle.rx;

import android.view.View;

import io.reactivex.functions.Consumer;

import com.b.a.view.ViewClicksKt;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;

import java.util.concurrent.TimeUnit;

public class RxClicks {

    // duration is the throttle window in seconds, used by the second branch
    public static void bindClick(View view, ClickGuard guard, boolean throttle, int duration) {
        if (!throttle) {
            ViewClicksKt.clicks(view).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // With a null guard, clicks are received but have no effect.
                    if (guard != null) {
                        guard.performIfAllowed();
                    }
                }
            });
        } else {
            // throttleFirst passes the first click and drops the rest for duration seconds; with
            // duration 1, taps at 0s, 0.4s and 1.2s run the action at 0s and 1.2s.
            ViewClicksKt.clicks(view).throttleFirst(duration, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (guard != null) {
                        guard.performIfAllowed();
                    }
                }
            });
        }
    }
}
