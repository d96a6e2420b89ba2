/*
 * Serializable request that names one agent by number for the detail query.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.request

import java.io.Serializable

class AgentDetailedRequest(var agentNum: String?):Serializable
