package com.ixvaza.xagent.agentmanager.view

/**
 * 新增代理商: result of the login-phone check.
 */
interface AddAgentIView {
    fun validation(status: String?, isCommit: Boolean)
}
