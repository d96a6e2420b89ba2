package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Deal summary page: only reached from the home grid (nav id "59"). */
class DealSummaryActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_deal_summary)
    }
    override fun initListener() {}
    override fun initData() {}
}
