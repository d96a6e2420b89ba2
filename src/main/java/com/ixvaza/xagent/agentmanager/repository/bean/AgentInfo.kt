/*
 * Holds one agent's identifiers, application data and numeric status, and turns that status into a
 * display label.
 */
package com.ixvaza.xagent.agentmanager.repository.bean

import java.io.Serializable

class AgentInfo : Serializable {
    var agentName: String? = null//代理商名称
    var agentNum: String? = null//代理商编号
    var xAgentName: String? = null//x代理商名称
    var xAgentNum: String? = null//x代理商编号
    var applyNum: String? = null//申请编号
    var posType: String? = null//pos类型
    var localdate: String? = null//时间
    var id: String? = null
    var agentStatus: Int? = 0//状态 0 正式 1 待上传资质 2、3 审核中 4 申请打回 5 已注销
    /**
     * Codes 2 and 3 give the same label. A null status, or any code outside 0–5, matches no branch
     * and returns an empty string.
     */
    fun getStatus(): String {
        var status: String = ""
        when (agentStatus) {
            0 -> {
                status = "正式"
            }
            1 -> {
                status = "待上传资质"
            }
            2 -> {
                status = "审核中"
            }
            3 -> {
                status = "审核中"
            }
            4 -> {
                status = "申请打回"
            }
            5 -> {
                status = "已注销"
            }
        }
        return status
    }

}
