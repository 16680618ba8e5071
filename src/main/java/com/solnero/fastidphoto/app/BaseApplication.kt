package com.solnero.fastidphoto.app

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the Hilt_BaseApplication superclass from this annotation.
 */
@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {
}
