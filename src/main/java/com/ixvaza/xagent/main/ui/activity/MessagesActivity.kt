package com.ixvaza.xagent.main.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Message centre: only reached from the home title bar message button. */
class MessagesActivity : ShellActivity(R.string.title_messages)
