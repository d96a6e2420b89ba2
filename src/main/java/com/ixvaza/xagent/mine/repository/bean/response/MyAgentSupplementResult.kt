/*
 * Groups three nullable parts of an agent supplement response: photo fields, agent details and
 * account details. Each nested class is Serializable too, so the whole object graph can be written
 * with Java serialization. Every field is a nullable String that starts as null.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import java.io.Serializable

class MyAgentSupplementResult:Serializable{
    /**
     * Holds a single AgentPhoto object, not a list.
     */
    var getCliList: AgentPhoto? = null
    var agentInfo: AgentInfo? = null
    var accounts: Accounts? = null

    /**
     * Holds agent details, including area, city and province, as nullable Strings.
     */
    class AgentInfo: Serializable {
        var identityNum: String? = null
        var linkMan: String? = null
        var linkPhone: String? = null
        var agentName: String? = null
        var commissary: String? = null
        var organCode: String? = null
        var agentArea: String? = null
        var areaName: String? = null
        var city: String? = null
        var province: String? = null
        var agencyNature: String? =null
        var agencyNatureType: String ? = null
    }

    /**
     * Each entry is a separate nullable String, including type.
     */
    class AgentPhoto: Serializable {
        var sfz: String? = null
        var scsfz: String? = null
        var sff: String? = null
        var jsrsff: String? = null
        var jsrsfz: String? = null
        var ffjsrzm: String? = null
        var yyzz: String? = null
        var jskz: String? = null
        var khxkz: String? = null
        var jskfm: String?=null
        var qysqjss: String?=null
        var type: String?=null
    }

    class Accounts: Serializable {
        var screenName: String? = null
        var screenIdnum: String? = null
        var screenNum: String? = null
        var bankHeadname: String? = null
        var resphone: String? = null
        var bankName: String? = null
        var bankNum: String? = null
        var areaName: String? = null
        var nature: String? = null
    }
}
