package com.ixvaza.xagent.businessmanager.repository.bean.request

/**
 * Request body of the activity list of an agent (CommonApi.getActList).
 */
class AgentInfoDetailsRequest {
    var agentNum: String? = null
    var posType: String? = null
}
