package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Add-agent step one page: only named by an AgentManagerPresenter constructor; AddNewAgentOneActivity does the job. */
class AddAgentOneActivity : ShellActivity(R.string.title_add_agent)
