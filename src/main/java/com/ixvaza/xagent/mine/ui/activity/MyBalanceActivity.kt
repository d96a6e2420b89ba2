package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Balance page: reached from the user page's profit or cash-back row (extra "drawalType") once a pay password is set. */
class MyBalanceActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_my_balance)
    }
    override fun initListener() {}
    override fun initData() {}
}
