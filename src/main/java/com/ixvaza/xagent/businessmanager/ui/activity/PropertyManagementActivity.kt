package com.ixvaza.xagent.businessmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Property management page: only reached from the home grid (nav id "58") after the property hint. */
class PropertyManagementActivity : ShellActivity(R.string.business_title_property_management)
