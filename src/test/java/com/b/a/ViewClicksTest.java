/*
 * Checks that the clicks observable of a View emits once for each performClick and stops
 * delivering once its subscription is disposed.
 */
package com.b.a;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.b.a.view.ViewClicksKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;

/** X7: the click observable emits once per click and lets go of the view when disposed. */
@RunWith(RobolectricTestRunner.class)
public class ViewClicksTest {

    @Test
    public void emitsOncePerClickUntilDisposed() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array, since the lambda cannot assign to a local variable.
        int[] clicks = {0};
        Disposable subscription = ViewClicksKt.clicks(view).subscribe(unit -> clicks[0]++);
        view.performClick();
        view.performClick();
        assertEquals(2, clicks[0]);
        subscription.dispose();
        // After dispose this click must leave the count at 2.
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
