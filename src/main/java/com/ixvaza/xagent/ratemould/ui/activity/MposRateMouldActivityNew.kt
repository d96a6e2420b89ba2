package com.ixvaza.xagent.ratemould.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** POS rate templates page: only reached from the home grid (nav id "53"). */
class MposRateMouldActivityNew : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_mpos_rate_mould)
    }
    override fun initListener() {}
    override fun initData() {}
}
