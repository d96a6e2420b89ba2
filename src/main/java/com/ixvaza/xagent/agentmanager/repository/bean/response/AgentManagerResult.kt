/*
 * Serializable result pairing two nullable String counts with a nullable AgentInfo list;
 * getAgentManager returns it.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo

import java.io.Serializable

class AgentManagerResult : Serializable {
    
    var couns: String? = null
    
    var monthCounts: String? = null
    
    var getDataList: List<AgentInfo>? = null
}
