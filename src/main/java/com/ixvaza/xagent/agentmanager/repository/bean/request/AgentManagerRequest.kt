package com.ixvaza.xagent.agentmanager.repository.bean.request

import java.io.Serializable

/**
 * Request body of /agentInfo/getMyAgent.do: page and an optional date range.
 */
class AgentManagerRequest(pageNo: Int, startDate: String?, endDate: String?) : Serializable {
    var pageNo: Int = pageNo
    var startDate: String? = startDate
    var endDate: String? = endDate
}
