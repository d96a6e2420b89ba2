package com.ixvaza.xagent.mine.repository.bean

/**
 * Reply of the add-agent steps one and two; agentNum is the new agent's number, passed on as
 * "merNo".
 */
class RealAuthenticationBean {
    var agentNum: String? = null
}
