/*
 * Open application-aware view model base that can also be registered as a lifecycle observer.
 */
package com.solnero.fastidphoto.app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver

open class BaseViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {
}
