package com.ixvaza.xagent.devicesmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Device ownership page: only reached from the home grid (nav id "60"). */
class PosAscriptionActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_pos_ascription)
    }
    override fun initListener() {}
    override fun initData() {}
}
