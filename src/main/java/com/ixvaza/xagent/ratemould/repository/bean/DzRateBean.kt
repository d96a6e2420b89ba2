package com.ixvaza.xagent.ratemould.repository.bean

import java.io.Serializable

/**
 * A base rate (底转) template.
 */
class DzRateBean : Serializable {
    var modelname: String? = null
}
