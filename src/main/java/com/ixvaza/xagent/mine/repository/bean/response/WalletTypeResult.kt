/*
 * Holds a nullable list of string-to-string maps, one map per entry.
 */
package com.ixvaza.xagent.mine.repository.bean.response

class WalletTypeResult {

    var getDataList: List<Map<String,String>>? = null
}
