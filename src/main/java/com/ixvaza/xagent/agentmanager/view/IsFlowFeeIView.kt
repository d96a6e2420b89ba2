package com.ixvaza.xagent.agentmanager.view

/**
 * Callback of CommonApi.isShowFlowFee: receives the isFlowFee flag, not a list.
 */
interface IsFlowFeeIView {
    fun onFlowFeeList(flag: String?)
}
