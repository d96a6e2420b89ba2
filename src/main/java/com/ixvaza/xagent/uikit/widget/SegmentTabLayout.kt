/*
 * Builds a horizontal row of equal-width text tabs from a title array. setTableStrs only stores
 * the titles; build() turns them into TextViews and colours the first one. A click on a tab
 * recolours the whole row and then tells the listener. The listener is read at click time, so one
 * set after build() still gets clicks, but new titles need another build().
 */
package com.ixvaza.xagent.uikit.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvaza.xagent.R
import com.ixvaza.xagent.uikit.widget.chartview.UIUtils

/** Row of text tabs: setTableStrs, then build(); tapping a tab highlights it and reports its position. */
class SegmentTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var titles: Array<String> = arrayOf()
    private var listener: OnTabSelectListener? = null

    fun setTableStrs(titles: Array<String>) {
        this.titles = titles
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    /** Creates one tab per title, the first one selected. */
    fun build() {
        orientation = HORIZONTAL
        removeAllViews()
        titles.forEachIndexed { position, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, UIUtils.dp2px(context, 10), 0, UIUtils.dp2px(context, 10))
            // Each lambda captures its own position. select runs before the callback, so the
            // colours have already changed when the listener hears of it.
            tab.setOnClickListener {
                select(position)
                listener?.onTabSelect(position)
            }
            // Width 0 with weight 1 splits the row evenly: three titles get a third of the width
            // each.
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // With an empty title array there are no children, so select(0) colours nothing.
        select(0)
    }

    private fun select(position: Int) {
        // Walks the child views rather than the titles, so it colours whatever build() last added.
        // Every tab except position gets the other colour.
        for (i in 0 until childCount) {
            val color = if (i == position) R.color.color_3eadf5 else R.color.color_666666
            (getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(context, color))
        }
    }

    interface OnTabSelectListener {
        fun onTabSelect(position: Int)
    }
}
