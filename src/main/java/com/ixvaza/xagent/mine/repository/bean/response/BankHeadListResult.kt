/*
 * Holds a nullable list of BankHeadBean entries; it stays null until set.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.mine.repository.bean.BankHeadBean
import java.io.Serializable

class BankHeadListResult: Serializable {

    var getDataList: List<BankHeadBean>? = null
}
