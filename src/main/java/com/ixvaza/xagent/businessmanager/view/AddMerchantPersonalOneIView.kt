/*
 * Callbacks of a first entry form; BusinessManagerPresenter takes one for enterprise step one but
 * keeps no reference to call back.
 */
package com.ixvaza.xagent.businessmanager.view

import com.ixvaza.xagent.businessmanager.repository.bean.response.BusinessCircleResult
import com.ixvaza.xagent.businessmanager.repository.bean.response.EnterPriseRepulsePlaintextResult

interface AddMerchantPersonalOneIView {
    fun onAddSuccess(s: String?)

    fun onGetEnterpriseInfo(t: EnterPriseRepulsePlaintextResult)

    fun onBusinessCircleInfo(result: BusinessCircleResult?)
}
