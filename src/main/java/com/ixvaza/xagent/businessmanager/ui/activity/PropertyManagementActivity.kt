package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Property management page: only reached from the home grid (nav id "58") after the property hint. */
class PropertyManagementActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_property_management)
    }
    override fun initListener() {}
    override fun initData() {}
}
