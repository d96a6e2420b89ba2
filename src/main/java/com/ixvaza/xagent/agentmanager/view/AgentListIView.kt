package com.ixvaza.xagent.agentmanager.view

import com.ixvaza.xagent.agentmanager.repository.bean.NextAgentInfo

/**
 * 下级代理商列表: one page of agents.
 */
interface AgentListIView {
    fun onAgentList(list: List<NextAgentInfo>?, isRefresh: Boolean, isEmpty: Boolean)
}
