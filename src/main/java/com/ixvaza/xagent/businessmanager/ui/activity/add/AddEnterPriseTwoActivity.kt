package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Enterprise merchant bank card page: only named as an AuthPresenter constructor type. */
class AddEnterPriseTwoActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_add_enterprise_two)
    }
    override fun initListener() {}
    override fun initData() {}
}
