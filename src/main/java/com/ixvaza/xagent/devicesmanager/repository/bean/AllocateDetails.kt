package com.ixvaza.xagent.devicesmanager.repository.bean

/**
 * 调拨详情: one row of AllocateDetailsAdapter.
 */
class AllocateDetails {
    var machineNum: String? = null
    var posType: String? = null
    var activate: Int? = null
    private var isBound: Int = 0

    /** 0 unbound, any other value bound. */
    fun isBound(): Int = isBound
}
