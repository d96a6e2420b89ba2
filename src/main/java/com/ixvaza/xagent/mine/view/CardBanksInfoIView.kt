package com.ixvaza.xagent.mine.view

import com.ixvaza.xagent.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankInfoListResult

/**
 * Bank regions, head banks and sub-branches of a settlement card form.
 */
interface CardBanksInfoIView {
    fun onGetBankAddress(bankAreaListResult: BankAreaListResult?)

    fun onBankHeadSuccess(result: BankHeadListResult?)

    fun onBankInfoSuccess(result: BankInfoListResult?)
}
