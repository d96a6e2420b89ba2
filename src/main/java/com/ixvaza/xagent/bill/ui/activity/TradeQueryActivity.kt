package com.ixvaza.xagent.bill.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Trade query page: only reached from the home grid (nav id "55"). */
class TradeQueryActivity : ShellActivity(R.string.title_trade_query)
