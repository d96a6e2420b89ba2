/*
 * Reports a success with no data; there is no failure callback.
 */
package com.ixvaza.xagent.businessmanager.view

interface InTotalIView {
    fun onSuccess()
}
