package com.ixvaza.xagent.agentmanager.view

import com.ixvaza.xagent.agentmanager.repository.bean.response.ContactAgentInfoResponse

/**
 * 意向维护: one page of intentions, and an intention was set.
 */
interface ContactAgentIView {
    fun onAgentList(list: List<ContactAgentInfoResponse.Data>?, isRefresh: Boolean, isEmpty: Boolean)
    fun onSetSuccess()
}
