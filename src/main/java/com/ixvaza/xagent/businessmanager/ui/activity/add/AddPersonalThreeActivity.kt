package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Personal merchant step three: only named as an AuthPresenter constructor type. */
class AddPersonalThreeActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.business_title_add_personal_three)
    }
    override fun initListener() {}
    override fun initData() {}
}
