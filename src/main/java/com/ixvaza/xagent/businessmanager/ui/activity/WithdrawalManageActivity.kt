package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Withdrawal management page: only reached from the home grid ("提现管理"). */
class WithdrawalManageActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_withdrawal_manage)
    }
    override fun initListener() {}
    override fun initData() {}
}
