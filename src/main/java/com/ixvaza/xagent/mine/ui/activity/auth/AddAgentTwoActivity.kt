package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Add-agent step two page: only named by an AuthPresenter constructor; the AddNewAgent*TwoActivity screens do the job. */
class AddAgentTwoActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_settlement_info)
    }
    override fun initListener() {}
    override fun initData() {}
}
