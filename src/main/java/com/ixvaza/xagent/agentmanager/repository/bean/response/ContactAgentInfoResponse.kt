/*
 * Serializable response with a nullable list of Data rows for contacted agents, each with name,
 * phone, read state, id and date.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.response

import java.io.Serializable

class ContactAgentInfoResponse : Serializable {

    var getDataList: List<Data>? = null


    class Data {
        //代理商上级修改备注
        var name: String? = null

        var phoneEn: String? = null

        /**
         * agentNum is the only non-String field and starts at 0 rather than null, though it can
         * still be set to null.
         */
        var agentNum: Int? = 0
        //阅读状态
        var read: String? = null
        //代理商id
        var id: String? = null
        //创建时间
        var addDate: String? = null
        //手机号
        var phone: String? = null
    }
}
