/*
 * Shows a full-screen confirmation popup from loginlib_popup_login_quit with cancel and sure
 * buttons; sure dismisses it and then calls onSure, while cancel only dismisses. No colours from
 * the LoginSdk config are applied here, so the layout's own styling shows.
 */
package com.bravotra.loginandpay.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.bravotra.loginandpay.R
import com.bravotra.loginandpay.core.LoginConfig
import com.bravotra.loginandpay.core.LoginSdk
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LoginQuitPopup(
    private val context: Context,
    private val onSure: () -> Unit
) : PopupWindow(),
    View.OnClickListener {

    private var contentView = View.inflate(context, R.layout.loginlib_popup_login_quit, null)

    private lateinit var property: LoginConfig

    init {
        setContentView(contentView)
        val vCancel = contentView.findViewById<TextView>(R.id.btn_cancel)
        val vOk = contentView.findViewById<TextView>(R.id.btn_sure)
        contentView.setOnClickListener(this)
        vCancel.setOnClickListener(this)
        vOk.setOnClickListener(this)


        // Matching the parent in both directions, with a transparent and shadowless background,
        // makes the popup cover the window as a backdrop for the dialog layout.
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        height = RelativeLayout.LayoutParams.MATCH_PARENT
        animationStyle = R.style.loginlib_PopFadeAnimation

        val dw =
            ColorDrawable(context.resources.getColor(android.R.color.transparent))
        this.elevation = 0f
        this.setBackgroundDrawable(dw)

        disableClipping()

        initProperty()
    }

    private fun initProperty() {
        property = LoginSdk.getInstance().config
    }


    private fun disableClipping() {
        this.isClippingEnabled = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> {
                dismiss()
            }
            R.id.btn_sure -> {
                dismiss()
                onSure.invoke()
            }
            R.id.ll_root -> {
                dismiss()
            }
        }
        // Reports every click to Sensors Analytics, including ids that match no branch, after any
        // dismiss has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
