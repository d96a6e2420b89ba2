package com.ixvaza.xagent.component.common.base

import com.ixvaza.xagent.R

/**
 * A screen of the larger program that this part does not hold: the title bar with the back button
 * and the screen's title, over an empty page.
 */
open class ShellActivity(private val titleRes: Int) : BaseActivity() {
    override fun layoutID() = R.layout.activity_shell
    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(titleRes)
    }
    override fun initListener() {}
    override fun initData() {}
}
