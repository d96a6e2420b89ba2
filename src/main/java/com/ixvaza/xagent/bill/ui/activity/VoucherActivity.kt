package com.ixvaza.xagent.bill.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Voucher page: only reached from the home grid (nav id "31"). */
class VoucherActivity : ShellActivity(R.string.title_voucher)
