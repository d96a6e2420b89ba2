/*
 * Serializable response with one nullable String holding the remark-change result.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import java.io.Serializable

class SetContactAgentResponse : Serializable {
    //备注修改结果
    var resultData: String? = null
}
