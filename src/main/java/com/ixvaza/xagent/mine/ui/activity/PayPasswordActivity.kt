package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Pay password page: reached from the user page's profit or cash-back row (extras "Type", "jump", "drawalType") before a pay password is set. */
class PayPasswordActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_pay_password)
    }
    override fun initListener() {}
    override fun initData() {}
}
