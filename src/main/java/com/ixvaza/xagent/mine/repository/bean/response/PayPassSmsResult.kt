/*
 * Holds two nullable strings, screenNum and screenIdnum, both null until assigned.
 */
package com.ixvaza.xagent.mine.repository.bean.response

class PayPassSmsResult {

    var screenNum: String? = null

    var screenIdnum: String? = null
}
