package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.businessmanager.ui.activity.AuthBaseActivity

/** Auth step three (products and rates): opened with "merNo" from the partner list; the base shows the title and step marks, no content. */
class RateInfoActivity : AuthBaseActivity() {
    override fun authLayoutID() = 0
    override fun authTypeBefore() = 3
    override fun authInitView() {}
    override fun authInitListener() {}
    override fun authInitData() {}
}
