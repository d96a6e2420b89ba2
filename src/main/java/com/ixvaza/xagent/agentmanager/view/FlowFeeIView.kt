package com.ixvaza.xagent.agentmanager.view

/**
 * Callback of CommonApi.getFlowFee: the policy list.
 */
interface FlowFeeIView {
    fun onFlowFeeList(list: List<String>?)
}
