package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** User info page: only reached from the user page row. */
class UserInfoActivity : ShellActivity(R.string.mine_title_user_info)
