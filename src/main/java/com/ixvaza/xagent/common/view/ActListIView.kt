package com.ixvaza.xagent.common.view

import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult

/**
 * Callback of CommonApi.getActList: the policy activities.
 */
interface ActListIView {
    fun onActivityData(list: List<ActListResult.ActListBean>?)
}
