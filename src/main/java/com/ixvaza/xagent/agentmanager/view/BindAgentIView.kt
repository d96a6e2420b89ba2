package com.ixvaza.xagent.agentmanager.view

/**
 * 绑定代理商: the binding succeeded.
 */
interface BindAgentIView {
    fun onBindSuccess()
}
