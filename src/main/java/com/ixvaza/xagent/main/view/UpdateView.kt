package com.ixvaza.xagent.main.view

import com.ixvaza.xagent.main.repository.bean.response.UpdateInfoResponse

/**
 * Version check callback of HomePresenter.getUpdateInfo.
 */
interface UpdateView {
    fun onUpdateInfo(updateInfoResponse: UpdateInfoResponse)
}
