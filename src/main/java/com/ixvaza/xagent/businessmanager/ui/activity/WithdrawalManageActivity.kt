package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Withdrawal management page: only reached from the home grid ("提现管理"). */
class WithdrawalManageActivity : ShellActivity(R.string.business_title_withdrawal_manage)
