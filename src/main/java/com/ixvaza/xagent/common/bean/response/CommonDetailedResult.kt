package com.ixvaza.xagent.common.bean.response

import com.ixvaza.xagent.common.bean.Container

import java.io.Serializable

/**
 * Reply of /agentInfo/getAgentDetalis.do: the agent's details in titled groups.
 */
class CommonDetailedResult : Serializable {
    var getDataList: List<Container>? = null
}
