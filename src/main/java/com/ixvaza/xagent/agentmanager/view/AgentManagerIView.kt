package com.ixvaza.xagent.agentmanager.view

import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo

/**
 * 代理商管理: statistics, one page of agents, and a reload request after an agent was added.
 */
interface AgentManagerIView {
    fun onAgentStatistics(couns: String?, monthCounts: String?)
    fun onAgentList(list: List<AgentInfo>?, isRefresh: Boolean, isEmpty: Boolean)
    fun onRefresh()
}
