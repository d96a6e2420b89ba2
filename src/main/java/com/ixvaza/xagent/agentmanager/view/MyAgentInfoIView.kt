/*
 * Receives the agent details reply for MyAgentInfoActivity's tree.
 */
package com.ixvaza.xagent.agentmanager.view

import com.ixvaza.xagent.agentmanager.repository.bean.response.MyAgentInfoResult

/**
 * 代理商信息: the agent's details.
 */
interface MyAgentInfoIView {
    fun onGetDetailed(result: MyAgentInfoResult)
}
