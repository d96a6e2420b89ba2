package com.ixvaza.xagent.devicesmanager.repository.bean.request

/**
 * 设置活动: the device and the activity it changes to.
 */
class SetPosActiveRequest {
    var machineNum: String? = null
    var actId: String? = null
}
