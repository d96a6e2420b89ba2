package com.ixvaza.xagent.businessmanager.repository.bean

import java.io.Serializable

/**
 * One row of the cooperation partner list.
 */
class AgentInfoBean : Serializable {
    var agentNum: String? = null
    var agentName: String? = null
    var linkPhone: String? = null
}
