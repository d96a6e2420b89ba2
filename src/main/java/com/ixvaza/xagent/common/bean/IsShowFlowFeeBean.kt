/*
 * Its reply, IsFlowFeeResult, carries one flag that IsFlowFeeIView.onFlowFeeList receives as a
 * String.
 */
package com.ixvaza.xagent.common.bean

import java.io.Serializable

/**
 * Request body of /formalPos/getIsFlowFee.do.
 */
class IsShowFlowFeeBean : Serializable {
    var machineNum: String? = null
    var agentNum: String? = null
    var posType: String? = null
}
