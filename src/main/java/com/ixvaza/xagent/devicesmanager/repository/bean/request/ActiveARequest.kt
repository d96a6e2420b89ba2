package com.ixvaza.xagent.devicesmanager.repository.bean.request

/**
 * 绑定活动A: the activities a device of this type may change to.
 */
class ActiveARequest {
    var agentNum: String? = null
    var posType: String? = null
}
