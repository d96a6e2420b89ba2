/*
 * Holds a nullable list of BankInfoBean entries; it stays null until assigned.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.mine.repository.bean.BankInfoBean
import java.io.Serializable

class BankInfoListResult : Serializable {

    var getDataList: List<BankInfoBean>? = null

}
