/*
 * Paging request filtered by apply type and x-agent name; unlike the other request classes here,
 * it is not Serializable.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.request

class FinishApplyRequest(pageNo: Int ,applyType: String?, xAgentName: String?){
    var pageNo: Int = pageNo
    var xAgentName: String? = xAgentName
    var applyType: String? = applyType
}
