@file:JvmName("ViewClicksKt")

package com.b.a.view

import android.view.View
import io.reactivex.Observable

/**
 * Create an observable of clicks on [View].
 *
 * *Warning:* The created observable keeps a strong reference to the view.
 */
fun View.clicks(): Observable<Unit> {
    // Each subscription replaces any click listener already set on this view.
    return ViewClickObservable(this)
}
