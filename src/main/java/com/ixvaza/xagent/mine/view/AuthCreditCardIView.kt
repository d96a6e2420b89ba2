package com.ixvaza.xagent.mine.view

/**
 * Credit-card check: its success and the SMS code countdown.
 */
interface AuthCreditCardIView {
    fun onAuthSuccess()

    fun onSendSMSTick(seconds: Long)

    fun onSendSmsFinish()
}
