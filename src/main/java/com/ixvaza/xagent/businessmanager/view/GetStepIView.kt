/*
 * Receives the saved step of an unfinished entry; a null objNo means nothing is saved.
 */
package com.ixvaza.xagent.businessmanager.view

import com.ixvaza.xagent.businessmanager.repository.bean.StepBean

interface GetStepIView {
    fun onSuccess(result: StepBean)
}
