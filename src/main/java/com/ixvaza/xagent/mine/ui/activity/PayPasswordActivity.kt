package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Pay password page: reached from the user page's profit or cash-back row (extras "Type", "jump", "drawalType") before a pay password is set. */
class PayPasswordActivity : ShellActivity(R.string.mine_title_pay_password)
