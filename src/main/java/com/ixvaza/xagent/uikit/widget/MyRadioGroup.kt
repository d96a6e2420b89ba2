/*
 * Walks the inflated children once in onFinishInflate to gather every RadioButton at any depth,
 * then gives all of them one shared check listener. That listener unchecks the other buttons and
 * reports the checked id to the listener set through setOnCheckedChangeListener.
 */
package com.ixvaza.xagent.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * Radio group whose RadioButtons may sit inside nested layouts. Checking one button, by a tap or
 * by code, unchecks the others and reports its id.
 */
class MyRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: OnCheckedChangeListener? = null
    private val buttons = ArrayList<RadioButton>()

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only buttons present at inflation are collected, so a button added later does not join
        // the group.
        collectButtons(this)
        val onChecked = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                // Unchecking the others calls this listener again with isChecked false, which the
                // if skips, so only one report is made.
                buttons.filter { it !== button }.forEach { it.isChecked = false }
                listener?.onCheckedChanged(this, button.id)
            }
        }
        buttons.forEach { it.setOnCheckedChangeListener(onChecked) }
    }

    private fun collectButtons(view: View) {
        if (view is RadioButton) {
            buttons.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectButtons(view.getChildAt(i))
        }
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MyRadioGroup?, checkedId: Int)
    }
}
