package com.ixvaza.xagent.uikit.widget

import android.app.Activity
import android.app.AlertDialog
import com.ixvaza.xagent.uikit.widget.bean.CityBean

/**
 * Province, city and area picker: one list per level, each pick opens the next level's list.
 * A region without sub-regions ends the pick early (the missing levels are null).
 */
class CityOptionDialog(private val activity: Activity, private val title: String) {

    private var listener: OnSelectListener? = null
    private var provinces: List<CityBean>? = null

    fun setOnSelectListener(listener: OnSelectListener): CityOptionDialog {
        this.listener = listener
        return this
    }

    fun setPicker(list: List<CityBean>?): CityOptionDialog {
        provinces = list
        return this
    }

    fun show() {
        pick(provinces, 0, arrayOfNulls(3))
    }

    private fun pick(items: List<CityBean>?, level: Int, picked: Array<CityBean?>) {
        if (items.isNullOrEmpty()) {
            if (level > 0) listener?.onOptionSelect(picked[0], picked[1], picked[2])
            return
        }
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.map { it.name ?: "" }.toTypedArray()) { _, which ->
                    picked[level] = items[which]
                    if (level < 2) {
                        pick(items[which].list, level + 1, picked)
                    } else {
                        listener?.onOptionSelect(picked[0], picked[1], picked[2])
                    }
                }
                .show()
    }

    interface OnSelectListener {
        /** The picked province, city and area. */
        fun onOptionSelect(options1: CityBean?, options2: CityBean?, options3: CityBean?)
    }
}
