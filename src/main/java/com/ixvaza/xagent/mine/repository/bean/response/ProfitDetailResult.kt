/*
 * Pairs two count strings with a nullable list of ProfitDetailBean rows; every field defaults to
 * null.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.mine.repository.bean.ProfitDetailBean
import java.io.Serializable

class ProfitDetailResult : Serializable {
    var levelTaxProfitCount: String? = null
    var addlevelTaxProfitCount: String? = null
    var list: List<ProfitDetailBean>? = null
}
