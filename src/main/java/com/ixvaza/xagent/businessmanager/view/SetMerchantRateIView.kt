/*
 * Reports a success only, with no data and no failure callback.
 */
package com.ixvaza.xagent.businessmanager.view

interface SetMerchantRateIView {
    fun onSuccess()
}
