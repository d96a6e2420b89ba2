package com.ixvaza.xagent.businessmanager.ui.activity.add

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Personal merchant step three: only named as an AuthPresenter constructor type. */
class AddPersonalThreeActivity : ShellActivity(R.string.business_title_add_personal_three)
