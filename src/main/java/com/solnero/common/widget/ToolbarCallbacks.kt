/*
 * Single-method callback type that both toolbar click setters take.
 */
package com.solnero.common.widget

object ToolbarCallbacks {
    fun interface ClickAction {
        fun onAction()
    }
}
