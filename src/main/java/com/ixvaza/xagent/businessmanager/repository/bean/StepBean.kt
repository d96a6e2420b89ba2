package com.ixvaza.xagent.businessmanager.repository.bean

import java.io.Serializable

/**
 * The saved step of an unfinished merchant or agent entry. objNo is null when nothing is saved.
 */
class StepBean : Serializable {
    var objNo: String? = null
    //"6", "7", "8"
    var step: String? = null
    //"1" personal, "0"/"2" enterprise
    var nature: String? = null
    var accountType: String? = null
    var merName: String? = null
    var objName: String? = null
    var identityNum: String? = null
    var merType: String? = null
}
