package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Add-agent step two page: only named by an AuthPresenter constructor; the AddNewAgent*TwoActivity screens do the job. */
class AddAgentTwoActivity : ShellActivity(R.string.text_settlement_info)
