package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Risk management page: only reached from the home grid (nav id "57") and the user page row. */
class RiskManagementActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_risk_management)
    }
    override fun initListener() {}
    override fun initData() {}
}
