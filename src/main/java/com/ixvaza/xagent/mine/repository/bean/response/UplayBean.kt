package com.ixvaza.xagent.mine.repository.bean.response

import java.io.Serializable

/**
 * The wallet part of LoginResult: balances, whether a pay password is set ("0" no, "1" yes) and
 * a notice (msg, shown when status is "1").
 */
class UplayBean : Serializable {
    var cash_withdrawal: String? = null
    var checkPass: String? = null
    var avlBal: String? = null
    var balance: String? = null
    var status: String? = null
    var msg: String? = null
}
