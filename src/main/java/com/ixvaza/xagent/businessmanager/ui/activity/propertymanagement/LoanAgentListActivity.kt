package com.ixvaza.xagent.businessmanager.ui.activity.propertymanagement

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Loan agent list: only named as an AgentManagerPresenter constructor type. */
class LoanAgentListActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_loan_agent_list)
    }
    override fun initListener() {}
    override fun initData() {}
}
