package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Deal summary page: only reached from the home grid (nav id "59"). */
class DealSummaryActivity : ShellActivity(R.string.business_title_deal_summary)
