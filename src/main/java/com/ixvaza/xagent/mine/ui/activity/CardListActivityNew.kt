package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.ShellActivity

/** Settlement card list: only reached from the user page row. */
class CardListActivityNew : ShellActivity(R.string.mine_title_card_list)
