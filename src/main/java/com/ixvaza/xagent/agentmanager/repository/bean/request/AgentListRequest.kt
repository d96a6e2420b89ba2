/*
 * Serializable paging request holding a page number and an optional agent-name filter; both
 * properties stay mutable.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.request

import java.io.Serializable

class AgentListRequest(pageNo: Int , agentName: String?):Serializable{
    var pageNo: Int = pageNo
    var agentName: String? = agentName
}
