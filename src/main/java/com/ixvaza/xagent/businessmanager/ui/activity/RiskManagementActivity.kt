package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Risk management page: only reached from the home grid (nav id "57") and the user page row. */
class RiskManagementActivity : ShellActivity(R.string.business_title_risk_management)
