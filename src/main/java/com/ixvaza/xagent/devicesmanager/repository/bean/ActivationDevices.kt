/*
 * Gson fills this row of the activated-devices list from the server reply.
 */
package com.ixvaza.xagent.devicesmanager.repository.bean

/**
 * 激活设备: one row of ActivationDevicesAdapter.
 */
class ActivationDevices {
    var agentName: String? = null
    var achievementDate: String? = null
    var model: String? = null
    var machineNum: String? = null
    var actName: String? = null
}
