package com.ixvaza.xagent.businessmanager.repository.bean

import java.io.Serializable

/**
 * Registration progress of the agent being added. userRzAgent is null when no registration is
 * left unfinished.
 */
class AgentInfoStepsBean : Serializable {
    var userRzAgent: UserRzAgent? = null
    //"-1"/"-2": this agent cannot open accounts
    var agentLevel: String? = null

    class UserRzAgent : Serializable {
        var id: String? = null
        var merNo: String? = null
        //"" nothing saved, "1" settlement card, "2" rate info, "3" rate selection, other real name
        var merStatus: String? = null
        //"1" mpos, "2" dppos, "3" both
        var agentType: String? = null
    }
}
