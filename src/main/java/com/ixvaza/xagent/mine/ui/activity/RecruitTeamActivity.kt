package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Recruit team page: only reached from the home grid (id "61"). */
class RecruitTeamActivity : ShellActivity(R.string.mine_title_recruit_team)
