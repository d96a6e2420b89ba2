package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Customer service page: only reached from the user page row. */
class CustomerServiceActivity : ShellActivity(R.string.mine_title_customer_service)
