package com.ixvaza.xagent.mine.view

import com.ixvaza.xagent.mine.repository.bean.response.LoginResult

/**
 * The signed-in agent's info.
 */
interface MineIView {
    fun onUserInfo(result: LoginResult)
}
