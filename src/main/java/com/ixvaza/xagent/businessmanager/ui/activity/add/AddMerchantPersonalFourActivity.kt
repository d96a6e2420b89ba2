package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Personal merchant entry, step four: only resumed from a saved step "7" or "8". */
class AddMerchantPersonalFourActivity : ShellActivity(R.string.business_title_add_merchant_personal_four)
