package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Policy page: only reached from the user page row. */
class MyPolicyInfoActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_my_policy)
    }
    override fun initListener() {}
    override fun initData() {}
}
