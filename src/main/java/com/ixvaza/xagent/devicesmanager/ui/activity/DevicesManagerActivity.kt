package com.ixvaza.xagent.devicesmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Devices management page: only reached from the home grid (nav id "54"). */
class DevicesManagerActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_devices_manager)
    }
    override fun initListener() {}
    override fun initData() {}
}
