package com.ixvaza.xagent.businessmanager.repository.bean.response

/**
 * Reply of the agent policy query (CommonApi.getMyPolicyInfo), handed whole to its view. No
 * caller reads a field.
 */
class PolicyInfoRateResult
