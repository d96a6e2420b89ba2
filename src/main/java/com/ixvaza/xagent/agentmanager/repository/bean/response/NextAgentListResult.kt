/*
 * Serializable wrapper for a nullable NextAgentInfo list; getAgentList in
 * AgentManagerRepositoryImpl returns it.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import com.ixvaza.xagent.agentmanager.repository.bean.NextAgentInfo

import java.io.Serializable

class NextAgentListResult : Serializable {

    var getDataList: List<NextAgentInfo>? = null
}
