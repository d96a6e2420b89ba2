package com.ixvaza.xagent.mine.view

/**
 * Withdrawal: the frozen state of a wallet type ("0" profit, "1" cash back) and a sent unfreeze
 * application.
 */
interface WithdrawalManageApplyForIView {
    fun updateState(type: String?, drawalType: String?)

    fun onSuccess()
}
