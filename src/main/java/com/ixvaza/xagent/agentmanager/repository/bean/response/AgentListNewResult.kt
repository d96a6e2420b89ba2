/*
 * Serializable wrapper whose only content is a nullable getDataList of AgentInfo entries.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo

import java.io.Serializable

class AgentListNewResult : Serializable {
    
    var getDataList: List<AgentInfo>? = null
}
