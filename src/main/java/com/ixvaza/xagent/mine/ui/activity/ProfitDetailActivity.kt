package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Profit detail page: only reached from the home grid (id "56"). */
class ProfitDetailActivity : ShellActivity(R.string.mine_title_profit_detail)
