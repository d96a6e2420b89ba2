/*
 * Serializable holder for the account name, real name and password passed to bindAgent.
 */
package com.ixvaza.xagent.agentmanager.repository.bean.request

import java.io.Serializable

class BindAgentRequest(adminName: String?, adminRealname: String?, adminPass: String?):Serializable {
    var adminName: String? = adminName
    var adminRealname: String? = adminRealname
    var adminPass: String? = adminPass
}
