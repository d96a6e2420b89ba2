package com.ixvaza.xagent.businessmanager.view

import com.ixvaza.xagent.businessmanager.repository.bean.AgentInfoBean
import com.ixvaza.xagent.businessmanager.repository.bean.AgentInfoStepsBean

interface CooperationPartnerIView {
    /**
     * isNull is true when the page came back empty or the request failed.
     */
    fun onAllAgentInfo(list: MutableList<AgentInfoBean>?, isRefresh: Boolean, isNull: Boolean)

    fun onAgentInfoSteps(bean: AgentInfoStepsBean)

    fun DeleteSteps()
}
