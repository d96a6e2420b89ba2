package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Personal merchant bank card page: only named as an AuthPresenter constructor type. */
class AddPersonalTwoActivity : ShellActivity(R.string.business_title_add_personal_two)
