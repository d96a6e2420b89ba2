package com.ixvaza.xagent.devicesmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Device ownership page: only reached from the home grid (nav id "60"). */
class PosAscriptionActivity : ShellActivity(R.string.title_pos_ascription)
