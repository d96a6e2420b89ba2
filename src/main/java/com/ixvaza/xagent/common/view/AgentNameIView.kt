package com.ixvaza.xagent.common.view

import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo

/**
 * Callback of CommonApi.getAgentList: the agents the user belongs to.
 */
interface AgentNameIView {
    fun onAgentList(list: List<AgentInfo>?)
}
