/*
 * Serializable response holding a nullable list of Data rows. Every field is a nullable String,
 * the terminal count included, so callers must convert it to a number themselves.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import java.io.Serializable

class ActivityChangeResponse : Serializable {

    var getDataList: List<Data>? = null

    class Data : Serializable {
        //代理商昵称
        var agentName: String? = null
        //原始活动名
        var actName: String? = null
        //终端类型
        var posType: String? = null
        //终端数量
        var machineNum: String? = null
        //终端网络
        var posNetWork: String? = null
    }
}
