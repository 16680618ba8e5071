/*
 * Hilt-enabled application class whose generated parent builds on H_App.
 */
package com.solnero.fastidphoto.app

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(H_App::class)
class BaseApplication : Hilt_BaseApplication() {
}
