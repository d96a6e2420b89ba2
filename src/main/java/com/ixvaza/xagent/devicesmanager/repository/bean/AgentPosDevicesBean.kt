/*
 * Gson fills this row of the unbound-devices list. isBound is private and read through isBound(),
 * which returns a status string, not a boolean.
 */
package com.ixvaza.xagent.devicesmanager.repository.bean

/**
 * 终端设备: one row of AgentDevicesAdapter.
 */
class AgentPosDevicesBean {
    var machineNum: String? = null
    var posType: String? = null
    var actName: String? = null
    var activate: String? = null
    var posNetWork: String? = null
    var agentName: String? = null
    var achievement: String? = null
    private var isBound: String? = null

    /** "0" unbound, "1" bound, "2" draw lock. */
    fun isBound(): String? = isBound
}
