package com.ixvaza.xagent.common.view

/**
 * Callback of CommonApi.getActivityNameList: the activity names.
 */
interface ActivityNameIView {
    fun onActivityData(list: List<String>?)
}
