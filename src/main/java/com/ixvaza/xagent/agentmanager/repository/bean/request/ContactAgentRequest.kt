/*
 * Serializable paging request by id; the page number defaults to zero and the id to null.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.request

import java.io.Serializable

class ContactAgentRequest:Serializable {
    var pageNo: Int = 0
    var id: String? = null
}
