/*
 * Open AppCompatActivity subclass with no members, left for screens to extend.
 */
package com.solnero.fastidphoto.app.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
}
