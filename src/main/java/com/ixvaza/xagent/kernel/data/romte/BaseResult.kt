package com.ixvaza.xagent.kernel.data.romte

/**
 * Envelope of every server reply: code 200 is success, msg explains a failure.
 */
open class BaseResult {
    var code: Int = 0
    var msg: String? = null
}
