package com.ixvaza.xagent.mine.view

/**
 * A real-name, face or debit-card check that succeeded.
 */
interface AuthIView {
    fun onAuthSuccess()
}
