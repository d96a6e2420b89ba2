package com.ixvaza.xagent.mine.repository.bean

import java.io.Serializable

/**
 * One sub-branch of BankInfoListResult.getDataList. Serializable because the branch picker hands
 * it back under the "data" extra.
 */
class BankInfoBean : Serializable {
    var subbranchId: String? = null
    var subbranchName: String? = null
}
