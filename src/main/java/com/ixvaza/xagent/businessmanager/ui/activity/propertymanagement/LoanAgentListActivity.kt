package com.ixvaza.xagent.businessmanager.ui.activity.propertymanagement

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Loan agent list: only named as an AgentManagerPresenter constructor type. */
class LoanAgentListActivity : ShellActivity(R.string.business_title_loan_agent_list)
