package com.ixvaza.xagent.common.bean.response

import java.io.Serializable

/**
 * Reply of /formalPos/getFlowFee.do: the policy list.
 */
class FlowFeeResult : Serializable {
    var getDataList: List<String>? = null
}
