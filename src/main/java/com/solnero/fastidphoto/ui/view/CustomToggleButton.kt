/*
 * A two-segment toggle built from an inflated layout with two label buttons and a sliding
 * background view. Labels come from styleable attributes or the setters. Clicking the inactive
 * side recolours both labels, updates currentTab through selectTab, slides the background and
 * notifies tabChange; clicking the active side only reports the click to the tracking helper. A
 * switch to the right side goes through handlerClickRight, which receives the switch action and
 * decides whether and when to run it.
 */
package com.solnero.fastidphoto.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.solnero.fastidphoto.R
import com.solnero.fastidphoto.databinding.ViewExcelToggleButtonBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CustomToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The default runs the switch at once. A replacement that never invokes its argument leaves
     * the right tab unselected.
     */
    var handlerClickRight:((()->Unit)->Unit) = { it.invoke() }
    private val binding: ViewExcelToggleButtonBinding
    private var leftText: String? = null
    private var rightText: String? = null
    /**
     * Receives the new tab and the animate flag; both click handlers pass true.
     */
    var tabChange: ((TabSide, Boolean) -> Unit)? = null

    enum class TabSide { LEFT, RIGHT }

    private val tabValue: TabSide
    get() = currentTab

    /**
     * Starts on LEFT and changes only through selectTab.
     */
    var currentTab = TabSide.LEFT
        private set

    init {
        // 初始化数据绑定和布局
        binding = DataBindingUtil.inflate<ViewExcelToggleButtonBinding>(
            LayoutInflater.from(context), R.layout.view_excel_toggle_button, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton).apply {
            // Reads by position in the CustomToggleButton styleable array; a missing attribute
            // gives null, so the label shows empty.
            leftText = getString(0)
            rightText = getString(1)
            // The TypedArray is recycled right after reading and must not be used after this.
            recycle()
        }

        binding.btnLeft.text = leftText
        binding.btnRight.text = rightText

        // Refers to the toggle view itself, not the left button, for use inside the listeners.
        val left = this

        binding.btnLeft.setOnClickListener {
            if (left.tabValue == TabSide.LEFT) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val click = {
                binding.btnLeft.setTextColor(
                    context.resources.getColor(
                        R.color.color_191A1C
                    )
                )
                binding.btnRight.setTextColor(
                    context.resources.getColor(
                        R.color.color_7f828c
                    )
                )
                left.selectTab(TabSide.LEFT, true)
            }

            // The left switch runs immediately, unlike the right one, which the handler can delay
            // or block.
            click.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnRight.setOnClickListener {
            if (left.tabValue == TabSide.RIGHT) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            handlerClickRight.invoke{
                binding.btnLeft.setTextColor(
                    context.resources.getColor(
                        R.color.color_7f828c
                    )
                )
                binding.btnRight.setTextColor(
                    context.resources.getColor(
                        R.color.color_191A1C
                    )
                )
                left.selectTab(TabSide.RIGHT, true)
            }
            // Tracking runs as soon as the handler returns, even if the handler has deferred the
            // switch.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Called from code, this moves the indicator and notifies tabChange but leaves the label
     * colours unchanged.
     */
    fun selectTab(tab: TabSide, animate: Boolean) {
        currentTab = tab
        animateIndicator()
        tabChange?.invoke(tab,animate)
    }

    // 公开方法用于动态设置文本
    fun setLeftText(text: String) {
        leftText = text
        binding.btnLeft.text = leftText
    }

    fun setRightText(text: String) {
        rightText = text
        binding.btnRight.text = rightText
    }



    private fun animateIndicator() {
        // Left means offset 0 and right means the background's own measured width. For example, a
        // 120px background slides to 120. Before layout the width is 0, so there is no visible
        // move.
        val targetTranslation = if(tabValue == TabSide.LEFT) 0 else binding.viewBg.measuredWidth
        // Starting from the current translationX lets a quick reversal continue from mid-slide.
        ObjectAnimator.ofFloat(binding.viewBg, "translationX", binding.viewBg.translationX, targetTranslation.toFloat()).apply {
            duration = 200L
            start()
        }
    }
}
