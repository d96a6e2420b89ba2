package com.ixvaza.xagent.mine.view

import com.ixvaza.xagent.ratemould.repository.bean.response.VoucherHintResult

/**
 * The agent's rate templates were saved; the result says whether to offer vouchers.
 */
interface SelectRateInfoIView {
    fun onSave(result: VoucherHintResult?)
}
