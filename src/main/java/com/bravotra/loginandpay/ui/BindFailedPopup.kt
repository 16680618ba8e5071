/*
 * Shows a full-screen confirmation popup on a transparent background, inflated from
 * loginlib_popup_bind_failed, with its background, text and button colours taken from the LoginSdk
 * config. Cancel just dismisses; the sure button dismisses and then calls onSure, and every click
 * is reported to Sensors Analytics.
 */
package com.bravotra.loginandpay.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravotra.loginandpay.R
import com.bravotra.loginandpay.core.LoginConfig
import com.bravotra.loginandpay.core.LoginSdk
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BindFailedPopup(private val context: Context,private val onSure:()->Unit) : PopupWindow(),
    View.OnClickListener {

    private var contentView = View.inflate(context, R.layout.loginlib_popup_bind_failed, null)

    private lateinit var property: LoginConfig
    private lateinit var mainBg: ConstraintLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var cancelBg: TextView
    private lateinit var surBg: TextView

    /**
     * Views must be looked up before initProperty runs, since it writes colours and backgrounds
     * into them.
     */
    init {
        setContentView(contentView)

        mainBg = contentView.findViewById(R.id.bind_fail_pop_bg)
        tvTitle = contentView.findViewById(R.id.tv_title)
        tvContent = contentView.findViewById(R.id.tv_content)
        cancelBg = contentView.findViewById(R.id.btn_cancel)
        surBg = contentView.findViewById(R.id.btn_sure)

        contentView.setOnClickListener(this)
        cancelBg.setOnClickListener(this)
        surBg.setOnClickListener(this)

        width = RelativeLayout.LayoutParams.MATCH_PARENT
        height = RelativeLayout.LayoutParams.MATCH_PARENT
        animationStyle = R.style.loginlib_PopFadeAnimation

        // A transparent background drawable with zero elevation leaves only the inflated layout
        // visible, without a shadow.
        val dw =
            ColorDrawable(context.resources.getColor(android.R.color.transparent))
        this.elevation = 0f
        this.setBackgroundDrawable(dw)

        // Turning clipping off lets the full-screen popup extend past the screen bounds.
        disableClipping()

        initProperty()
    }

    private fun initProperty() {
        property = LoginSdk.getInstance().config
        mainBg.setBackgroundResource(property.builder.dialogBackground)
        tvTitle.setTextColor(property.builder.textColor)
        tvContent.setTextColor(property.builder.textColor)
        // Both buttons share the privacyOkBg background and buttonTextColor, so they look alike.
        cancelBg.setBackgroundResource(property.builder.privacyOkBg)
        cancelBg.setTextColor(property.builder.buttonTextColor)
        surBg.setBackgroundResource(property.builder.privacyOkBg)
        surBg.setTextColor(property.builder.buttonTextColor)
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
                // onSure therefore runs with the popup already dismissed.
                dismiss()
                onSure.invoke()
            }
            // Taps on the root view reach this listener too; they dismiss only if that view's id
            // is ll_root, otherwise only the tracking call runs.
            R.id.ll_root -> {
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
