/*
 * Serializable result with two nullable lists: shared Container entries, and AgentPhoto entries
 * that pair a photo type name with a server file id.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import com.ixvaza.xagent.common.bean.Container

import java.io.Serializable

class MyAgentInfoResult : Serializable {
    var getDataList: List<Container>? = null

    var getCliList: List<AgentPhoto>? = null

    class AgentPhoto : Serializable {
        //照片类型
        var typeName: String? = null
        //服务器照片的标识
        var fileid: String? = null
    }
}
