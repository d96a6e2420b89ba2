package com.ixvaza.xagent.businessmanager.view

import com.ixvaza.xagent.mine.repository.bean.response.BankInfoListResult

interface CardBanksBranchIView {
    /**
     * One page of sub-branches. isRefresh is true for the first page of a search.
     */
    fun onBankInfoSuccess(result: BankInfoListResult?, isRefresh: Boolean)
}
