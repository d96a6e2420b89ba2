package com.ixvaza.xagent.common.view

import com.ixvaza.xagent.businessmanager.repository.bean.response.PolicyInfoRateResult

/**
 * Callback of CommonApi.getMyPolicyInfo: the policy rates.
 */
interface MyPolicyInfoIView {
    fun onSuccessful(data: PolicyInfoRateResult)
}
