package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Merchant entry, first page: opened from the add button or a saved step. */
class AddMerchantOneActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_add_merchant_one)
    }
    override fun initListener() {}
    override fun initData() {}
}
