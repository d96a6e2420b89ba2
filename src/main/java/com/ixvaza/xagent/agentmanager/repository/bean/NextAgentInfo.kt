/*
 * Serializable pair of an agent's number and name, both nullable.
 */
package com.ixvaza.xagent.agentmanager.repository.bean

import java.io.Serializable

class NextAgentInfo : Serializable {
    var agentNum: String? = null
    var agentName: String? = null
}
