package com.ixvaza.xagent.main.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/** Message centre: only reached from the home title bar message button. */
class MessagesActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_messages)
    }
    override fun initListener() {}
    override fun initData() {}
}
