package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Policy page: only reached from the user page row. */
class MyPolicyInfoActivity : ShellActivity(R.string.mine_title_my_policy)
