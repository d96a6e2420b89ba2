/*
 * Holds allMoney and a nullable list of Data rows of nullable strings.
 */
package com.ixvaza.xagent.mine.repository.bean.response

class ProfitRevertDetailResult {
    var allMoney: String? = null
    var getDataList: List<Data>? = null
    /**
     * Amounts and dates stay as raw strings, so parse them before calculating.
     */
    class Data {
        var agentNum: String? = null
        var xagentNum: String? = null
        var xagentName: String? = null
        var money: String? = null
        var date: String? = null
        var agentName: String? = null
        var recurrenceCycle: String? = null
        var sn: String? = null
    }
}
