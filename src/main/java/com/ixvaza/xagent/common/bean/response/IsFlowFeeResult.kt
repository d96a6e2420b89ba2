package com.ixvaza.xagent.common.bean.response

import java.io.Serializable

/**
 * Reply of /formalPos/getIsFlowFee.do. Java reads the flag with isFlowFee().
 */
class IsFlowFeeResult : Serializable {
    var isFlowFee: String? = null
}
