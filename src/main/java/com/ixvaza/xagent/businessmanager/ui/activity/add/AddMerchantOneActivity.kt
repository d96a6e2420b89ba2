package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Merchant entry, first page: opened from the add button or a saved step. */
class AddMerchantOneActivity : ShellActivity(R.string.business_title_add_merchant_one)
