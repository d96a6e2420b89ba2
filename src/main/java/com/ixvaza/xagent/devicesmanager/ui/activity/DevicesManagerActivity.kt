package com.ixvaza.xagent.devicesmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Devices management page: only reached from the home grid (nav id "54"). */
class DevicesManagerActivity : ShellActivity(R.string.title_devices_manager)
