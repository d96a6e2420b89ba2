package com.ixvaza.xagent.mine.repository.bean.request

/**
 * Login-phone check request; the phone number goes in adminName.
 */
class ValidationPhoneRequest {
    var adminName: String? = null
}
