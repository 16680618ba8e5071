/*
 * Checks that the caller is on the main looper's thread; otherwise it fails the observer and
 * returns false so the caller stops subscribing.
 */
@file:JvmName("MainThreadChecker")

package com.b.a.thread

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The observer gets a disposable before onError, because Rx observers expect onSubscribe
        // first.
        observer.onSubscribe(Disposables.empty())
        val thread = Thread.currentThread()
        observer.onError(
                IllegalStateException("Expected to be called on the main thread but was " + thread.name)
        )
        return false
    }
    return true
}
