/*
 * Holds login response fields, each nullable and null by default, so readers must null-check every
 * one.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.kernel.data.storage.bean.User
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoginResult: Serializable {

    var adminInfo: User? = null
    var yesterday: String? = null
    var today: String? = null

    var msgCount: String? = null
    var popuCount: String? = null


    var agentSupple: String? = null
    var agentForceData: String? = null

    var agentStatus: String? = null

    var isDQ: String? = null

    var speechInfo: String? = null

    var regionList: ArrayList<String>? = null

    /**
     * Gson maps the JSON key "Uplay" to this property; the other properties use their own names.
     */
    @SerializedName("Uplay")
    var uplay: UplayBean? = null

}
