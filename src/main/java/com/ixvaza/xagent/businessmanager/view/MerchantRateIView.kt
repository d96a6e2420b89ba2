/*
 * Answers CommonApi.getMerchantRate: the merchant's rates on success, no data on failure.
 */
package com.ixvaza.xagent.businessmanager.view

import com.ixvaza.xagent.businessmanager.repository.bean.MerchantRateBean

interface MerchantRateIView {
    fun onSuccess(bean: MerchantRateBean)

    fun onFail()
}
