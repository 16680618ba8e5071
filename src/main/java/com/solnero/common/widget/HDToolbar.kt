/*
 * A toolbar view that inflates its layout into itself during construction and fills the back icon,
 * title and right-hand text from XML attributes, using fallback drawables when none are given. It
 * also lets callers attach click actions to the back icon and the right text. The three view
 * fields are bound in the init path, so the click setters can be used at any time after
 * construction. Each wrapped click runs the caller's action first and then reports the click to
 * the tracking helper.
 */
package com.solnero.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solnero.common.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HDToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound once from the inflated layout inside applyAttributes, so reading any of these before
     * init finishes would throw UninitializedPropertyAccessException.
     */
    private lateinit var backImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var rightTextView: TextView

    init {
        applyAttributes(attrs, context)
    }

    private fun applyAttributes(attrs: AttributeSet?, context: Context) {
        // Inflation must come before the findViewById calls below, because the three views exist
        // only once the layout is attached to this view.
        inflate(context, R.layout.common_tool_bar, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HDToolbar)
        // The finally block recycles the TypedArray even if a drawable lookup or view binding
        // throws.
        try {
            // Zero means the attribute is absent or not a resource, which selects the default
            // drawable further down.
            val backResourceId = typedArray.getResourceId(R.styleable.HDToolbar_toolbar_back_icon, 0)
            val titleText = typedArray.getString(R.styleable.HDToolbar_toolbar_title_text)
            val rightText = typedArray.getString(R.styleable.HDToolbar_toolbar_right_text)
            val rightTextBackground = typedArray.getResourceId(R.styleable.HDToolbar_toolbar_right_text_background, 0)
            // Defaults to true, so the right text starts hidden unless the XML sets this to false.
            val isRightTextHidden = typedArray.getBoolean(R.styleable.HDToolbar_toolbar_right_text_hide, true)

            // Construction fails with a NullPointerException if the layout lacks any of these ids.
            backImageView = findViewById<ImageView>(R.id.toolbar_back_iv)!!
            titleTextView = findViewById<TextView>(R.id.toolbar_title_tv)!!
            rightTextView = findViewById<TextView>(R.id.toolbar_right_tv)!!

            if (backResourceId != 0) {
                backImageView.setImageDrawable(ContextCompat.getDrawable(context, backResourceId))
            } else {
                backImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.common_ic_back))
            }
            // A missing or blank title leaves whatever text the layout itself defines.
            if (!titleText.isNullOrBlank()) {
                titleTextView.text = titleText
            }
            if (!rightText.isNullOrBlank()) {
                rightTextView.text = rightText
            }
            if (rightTextBackground != 0) {
                rightTextView.background = ContextCompat.getDrawable(context, rightTextBackground)
            } else {
                rightTextView.background = ContextCompat.getDrawable(context, R.drawable.common_bg_button_radius)
            }
            if (isRightTextHidden) {
                // INVISIBLE rather than GONE, so the hidden text still keeps its space in the
                // constraint layout.
                rightTextView.visibility = View.INVISIBLE
            } else {
                rightTextView.visibility = View.VISIBLE
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setRightClickListener(listener: ToolbarCallbacks.ClickAction) {
        // Replaces any earlier listener on the right text, since a view keeps only one click
        // listener.
        rightTextView.setOnClickListener { view ->
            listener.onAction()
            // Tracking runs after the caller's action, so an exception thrown by onAction skips
            // the tracking call.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setBackClickListener(listener: ToolbarCallbacks.ClickAction) {
        backImageView.setOnClickListener { view ->
            listener.onAction()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
