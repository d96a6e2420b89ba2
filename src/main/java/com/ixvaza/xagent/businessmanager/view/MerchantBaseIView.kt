/*
 * Callbacks of a form's base step; BusinessManagerPresenter.getThreeEnterpriseInfo calls
 * onGetEnterpriseInfo with the saved settlement account.
 */
package com.ixvaza.xagent.businessmanager.view

import com.ixvaza.xagent.businessmanager.repository.bean.response.EnterPriseRepulsePlaintextResult

interface MerchantBaseIView {
    fun onGetEnterpriseInfo(enterpriseInfo: EnterPriseRepulsePlaintextResult)

    fun onBaseSuccess()
}
