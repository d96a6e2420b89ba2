/*
 * Template number and name, Serializable so a picked template fits in an Intent extra.
 */
package com.ixvaza.xagent.ratemould.repository.bean

import java.io.Serializable

/**
 * A surcharge rate template.
 */
class FeeRateMould : Serializable {
    var modelno: String? = null
    var modelname: String? = null
}
