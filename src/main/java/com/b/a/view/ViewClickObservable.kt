/*
 * Turns clicks on one view into an Observable of Unit. Subscribing works only on the main thread,
 * and each subscription installs a listener that emits once per click until it is disposed.
 */
package com.b.a.view

import android.view.View
import com.b.a.thread.checkMainThread
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ViewClickObservable internal constructor(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }

        val listener = ClickDisposable(view, observer)
        observer.onSubscribe(listener)
        // A view holds a single click listener, so this replaces any earlier one, including a
        // previous subscriber's.
        view.setOnClickListener(listener)
    }

    private class ClickDisposable internal constructor(private val view: View,
                                                       private val observer: Observer<in Unit>) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // After disposal nothing is emitted, but the click still reaches the tracking helper
            // below.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun onDispose() {
            // Disposal detaches the listener so the view stops calling into this observer.
            this.view.setOnClickListener(null)
        }
    }
}
