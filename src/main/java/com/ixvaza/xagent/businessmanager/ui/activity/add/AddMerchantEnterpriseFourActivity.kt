package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Enterprise merchant entry, step four: only resumed from a saved step "8". */
class AddMerchantEnterpriseFourActivity : ShellActivity(R.string.business_title_add_merchant_enterprise_four)
