package com.solnero.fastidphoto.app.base

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts activities for a result and hands the result to the callback given with each launch.
 * register must run while the activity is being created (before it is started).
 */
class ActivityResultHelper {

    private var launcher: ActivityResultLauncher<Intent>? = null
    private var callback: ((ActivityResult) -> Unit)? = null

    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pending = callback
            callback = null
            pending?.invoke(result)
        }
    }

    fun launch(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        launcher?.launch(intent)
    }
}
