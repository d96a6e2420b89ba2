package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** About page: only reached from the user page row. */
class AboutActivity : ShellActivity(R.string.mine_title_about)
