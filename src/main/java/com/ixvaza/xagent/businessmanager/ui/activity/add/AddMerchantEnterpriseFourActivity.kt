package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Enterprise merchant entry, step four: only resumed from a saved step "8". */
class AddMerchantEnterpriseFourActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_add_merchant_enterprise_four)
    }
    override fun initListener() {}
    override fun initData() {}
}
