package com.solnero.fastidphoto.base.ui.throttle.rx;

import android.view.View;

import b.a.d.d_2;

import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;

import java.util.concurrent.TimeUnit;

/**
 * Sends view clicks to a ClickGuard.
 */
public class RxClicks {

    // duration is unused; the second branch always passes one second
    public static void bindClick(View view, ClickGuard guard, boolean throttle, int duration) {
        if (!throttle) {
            com.b.a.b.a_2.a(view).a(new d_2<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // With a null guard the subscription is still made, but each click does
                    // nothing.
                    if (guard != null) {
                        guard.performIfAllowed();
                    }
                }
            });
        } else {
            com.b.a.b.a_2.a(view).a(1L, TimeUnit.SECONDS).a(new d_2<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Same null handling as the unthrottled branch.
                    if (guard != null) {
                        guard.performIfAllowed();
                    }
                }
            });
        }
    }
}
