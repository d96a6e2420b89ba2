package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Switch account page: only reached from the user page row. */
class SwitchLoginActivity : ShellActivity(R.string.mine_title_switch_login)
