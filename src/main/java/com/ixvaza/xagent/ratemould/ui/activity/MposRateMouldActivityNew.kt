package com.ixvaza.xagent.ratemould.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** POS rate templates page: only reached from the home grid (nav id "53"). */
class MposRateMouldActivityNew : ShellActivity(R.string.business_title_mpos_rate_mould)
