package com.ixvaza.xagent.common.bean

import java.io.Serializable

/**
 * Request body of /rateInfo/openVoucher.do.
 */
class OpenVoucherRequest : Serializable {
    var type: String? = null//"1" 全部 "4" 电签 "0" 传统
    var agentNum: String? = null
}
