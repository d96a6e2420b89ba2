/*
 * Serializable wrapper holding AgentInfo entries under getAgent rather than getDataList.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo

import java.io.Serializable

class AgentListResult : Serializable {

    var getAgent: List<AgentInfo>? = null
}
