package com.ixvaza.xagent.businessmanager.repository.bean.request

/**
 * Account type fields sent with the policy query and the ID card OCR.
 */
class TypeRequest {
    var merType: String? = null
    var posType: String? = null
}
