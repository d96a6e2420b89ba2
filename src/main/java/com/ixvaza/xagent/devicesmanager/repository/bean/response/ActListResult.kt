package com.ixvaza.xagent.devicesmanager.repository.bean.response

/**
 * 活动列表: the activities to pick from.
 */
class ActListResult {
    var getDataList: List<ActListBean>? = null

    class ActListBean {
        var actId: String? = null
        var actName: String? = null
        var isChecked: Boolean = false
    }
}
