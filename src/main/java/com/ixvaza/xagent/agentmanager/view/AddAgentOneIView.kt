package com.ixvaza.xagent.agentmanager.view

import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean

/**
 * 新增代理商: the agent info step was saved.
 */
interface AddAgentOneIView {
    fun onAddSuccess(bean: RealAuthenticationBean?)
}
