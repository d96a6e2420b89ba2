package com.ixvaza.xagent.bill.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Voucher page: only reached from the home grid (nav id "31"). */
class VoucherActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_voucher)
    }
    override fun initListener() {}
    override fun initData() {}
}
