package com.ixvaza.xagent.mine.repository.bean

import java.io.Serializable

/**
 * One head bank of BankHeadListResult.getDataList.
 */
class BankHeadBean : Serializable {
    var bankName: String? = null
}
