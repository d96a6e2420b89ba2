package com.ixvaza.xagent.uikit.widget.navigation

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvaza.xagent.R

/**
 * The app's bottom tab bar: addItem for each tab, setTabSelectedListener, initialise() to build
 * the tabs, then selectTabInternal for the first one. The messages tab carries the unread badge.
 */
class BottomNavigationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val items = ArrayList<BottomNavigationItem>()
    private var listener: OnTabSelectedListener? = null
    private var selected = -1

    fun addItem(item: BottomNavigationItem): BottomNavigationView {
        items.add(item)
        return this
    }

    fun setTabSelectedListener(listener: OnTabSelectedListener): BottomNavigationView {
        this.listener = listener
        return this
    }

    /** Builds one tab view per item; a tap on a tab selects it. */
    fun initialise(): BottomNavigationView {
        orientation = HORIZONTAL
        removeAllViews()
        items.forEach { item ->
            val tab = LayoutInflater.from(context).inflate(R.layout.uikit_bottom_navigation_item, this, false)
            tab.findViewById<TextView>(R.id.id_uikit_bottom_navigation_title)?.text = item.title
            tab.tag = item.index
            tab.setOnClickListener { onTabClick(it) }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        paintTabs()
        return this
    }

    /** Selects the tab at position and reports it to the listener. */
    fun selectTabInternal(position: Int): BottomNavigationView {
        val old = selected
        selected = position
        paintTabs()
        if (old == position) {
            listener?.onTabReselected(position)
        } else {
            if (old != -1) listener?.onTabUnselected(old)
            listener?.onTabSelected(position)
        }
        return this
    }

    /** Replaces the click handling of every tab. */
    fun setOnTabClickListener(listener: View.OnClickListener) {
        for (i in 0 until childCount) getChildAt(i).setOnClickListener(listener)
    }

    /** Selects the tab that view is. */
    fun onTabClick(view: View?) {
        val position = view?.tag as? Int ?: return
        selectTabInternal(position)
    }

    /** Shows number on the messages tab; "" or "0" hides the badge. */
    fun setMessageNem(number: String) {
        val badge = findViewWithTag<View>(MESSAGE_TAB)?.findViewById<TextView>(R.id.id_uikit_bottom_navigation_badge)
                ?: return
        badge.text = number
        badge.visibility = if (number.isEmpty() || number == "0") View.GONE else View.VISIBLE
    }

    private fun paintTabs() {
        items.forEach { item ->
            val tab = findViewWithTag<View>(item.index) ?: return@forEach
            val isSelected = item.index == selected
            tab.findViewById<ImageView>(R.id.id_uikit_bottom_navigation_icon)
                    ?.setImageResource(if (isSelected) item.selectedIconRes else item.iconRes)
            tab.findViewById<TextView>(R.id.id_uikit_bottom_navigation_title)
                    ?.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.color_3eadf5 else R.color.color_666666))
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
        fun onTabUnselected(position: Int)
        fun onTabReselected(position: Int)
    }

    companion object {
        /** Index of the messages tab, which shows the unread count. */
        private const val MESSAGE_TAB = 2
    }
}
