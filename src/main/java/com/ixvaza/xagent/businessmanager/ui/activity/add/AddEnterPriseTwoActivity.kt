package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Enterprise merchant bank card page: only named as an AuthPresenter constructor type. */
class AddEnterPriseTwoActivity : ShellActivity(R.string.business_title_add_enterprise_two)
