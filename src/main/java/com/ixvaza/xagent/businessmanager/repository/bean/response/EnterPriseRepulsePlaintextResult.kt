package com.ixvaza.xagent.businessmanager.repository.bean.response

/**
 * The settlement account saved earlier for an enterprise agent, shown again when it was sent back.
 */
class EnterPriseRepulsePlaintextResult {
    var accounts: Accounts? = null

    class Accounts {
        var screenName: String? = null
        var screenNum: String? = null
        var screenIdnum: String? = null
        var resphone: String? = null
        //"province,city"
        var bankAddress: String? = null
        var bankHeadname: String? = null
        var bankName: String? = null
        var bankNum: String? = null
    }
}
