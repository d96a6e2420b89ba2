package com.ixvaza.xagent.agentmanager.view

import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo

/**
 * 已完件代理商列表: one page of agents.
 */
interface AgentListNewIView {
    fun onAgentList(list: List<AgentInfo>?, isRefresh: Boolean, isEmpty: Boolean)
}
