package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Settings page: only reached from the user page row (extra "checkPass"). */
class SettingActivity : ShellActivity(R.string.mine_title_setting)
