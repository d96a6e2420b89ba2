package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Add-agent step one page: only named by an AgentManagerPresenter constructor; AddNewAgentOneActivity does the job. */
class AddAgentOneActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_add_agent)
    }
    override fun initListener() {}
    override fun initData() {}
}
