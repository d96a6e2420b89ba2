package com.ixvaza.xagent.uikit.widget

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar
import java.util.Date

/** Date picker: shows the platform date picker, starting at today, and hands the picked day over. */
class TimePickerDialog(private val activity: Activity) {

    private var listener: OnSelectTimeListener? = null

    fun setOnSelectTimeListener(listener: OnSelectTimeListener) {
        this.listener = listener
    }

    fun show() {
        val today = Calendar.getInstance()
        DatePickerDialog(activity, { view, year, month, day ->
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(year, month, day)
            listener?.onTimeSelect(picked.time, view)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    interface OnSelectTimeListener {
        /** The picked day (midnight) and the picker view. */
        fun onTimeSelect(date: Date?, v: View?)
    }
}
