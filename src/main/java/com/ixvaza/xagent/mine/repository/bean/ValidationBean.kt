package com.ixvaza.xagent.mine.repository.bean

/**
 * Reply of the login-phone check (/agentInfo/getAdminName.do).
 */
class ValidationBean {
    var status: String? = null
}
