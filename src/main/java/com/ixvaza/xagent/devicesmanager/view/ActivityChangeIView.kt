package com.ixvaza.xagent.devicesmanager.view

import com.ixvaza.xagent.agentmanager.repository.bean.response.ActivityChangeResponse
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult

/**
 * DevicesPresenter callbacks of the activity record list and the activity change screen.
 */
interface ActivityChangeIView {
    fun onGetList(list: MutableList<ActivityChangeResponse.Data>?, isRefresh: Boolean, isNull: Boolean)
    fun onGetActiveList(list: MutableList<ActListResult.ActListBean>?)
    fun onSetSuccess()
}
