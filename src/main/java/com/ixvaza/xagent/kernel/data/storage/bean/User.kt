package com.ixvaza.xagent.kernel.data.storage.bean

import java.io.Serializable

/**
 * The signed-in agent (LoginResult.adminInfo).
 */
class User : Serializable {
    var adminName: String? = null//登录账号
    var dqType: String? = null
    var switchStatus: String? = null//1 账户类型由 policyType 决定, 0 可切换
    var policyType: String? = null//0 传统, 其它 电签
    var agentName: String? = null
    var objNo: String? = null//代理商编号
}
