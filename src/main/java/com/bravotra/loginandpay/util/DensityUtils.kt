package com.bravotra.loginandpay.util

import android.content.Context

internal object DensityUtils {

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpVal   单位dp
     * @return 单位px
     */
    @JvmStatic
    fun dp2px(context: Context, dpVal: Float): Int {
        // Adding 0.5 rounds to nearest; 3dp at density 1.5 gives 5px.
        return (dpVal * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
