package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.businessmanager.ui.activity.AuthNewBaseActivity

/** Add-agent step three (rate info): opened with "merNo" after step two; the base shows the title and step marks, no content. */
class AddAgentThreeActivity : AuthNewBaseActivity() {
    override fun authLayoutID() = 0
    override fun authTypeBefore() = 3
    override fun authInitView() {}
    override fun authInitListener() {}
    override fun authInitData() {}
}
