/*
 * Template number and name, Serializable so a picked template fits in an Intent extra.
 */
package com.ixvaza.xagent.ratemould.repository.bean

import java.io.Serializable

/**
 * A rate template.
 */
class RateMould : Serializable {
    var modelno: String? = null
    var modelname: String? = null
}
