package com.ixvaza.xagent.uikit.widget.chartview

import android.content.Context

/** Unit conversion for layout code. */
object UIUtils {

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
