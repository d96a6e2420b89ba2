package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Balance page: reached from the user page's profit or cash-back row (extra "drawalType") once a pay password is set. */
class MyBalanceActivity : ShellActivity(R.string.mine_title_my_balance)
