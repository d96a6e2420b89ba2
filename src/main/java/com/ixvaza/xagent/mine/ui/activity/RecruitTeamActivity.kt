package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Recruit team page: only reached from the home grid (id "61"). */
class RecruitTeamActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_recruit_team)
    }
    override fun initListener() {}
    override fun initData() {}
}
