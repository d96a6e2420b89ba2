package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.businessmanager.ui.activity.AuthBaseActivity

/** Auth step two (settlement info): opened with "merNo" from the partner list; the base shows the title and step marks, no content. */
class BindSettlementCardActivity : AuthBaseActivity() {
    override fun authLayoutID() = 0
    override fun authTypeBefore() = 2
    override fun authInitView() {}
    override fun authInitListener() {}
    override fun authInitData() {}
}
