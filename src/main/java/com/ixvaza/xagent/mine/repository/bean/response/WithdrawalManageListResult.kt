/*
 * Pairs count and waitCount strings with a nullable list of WithdrawalManageListItemResult items,
 * all null by default.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.mine.repository.bean.WithdrawalManageListItemResult

class WithdrawalManageListResult {

    var count: String? = null

    var waitCount: String? = null

    var getDataList: List<WithdrawalManageListItemResult>? = null
}
