/*
 * Wraps three device-activity requests for an ActivityChangeIView. Each one shows the load dialog
 * on mActivity, posts through RepositoryUtils and dismisses the dialog whether the request
 * succeeds or fails. The reply goes to the view only if the weak reference still holds it. Every
 * failure shows a toast. Only the list request also reports its failure to the view, so that
 * screen can undo its paging step.
 */
package com.ixvaza.xagent.devicesmanager.presenter

import android.app.Activity

import com.ixvaza.xagent.agentmanager.repository.bean.response.ActivityChangeResponse
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.repository.bean.request.ActiveARequest
import com.ixvaza.xagent.devicesmanager.repository.bean.request.SetPosActiveRequest
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult
import com.ixvaza.xagent.devicesmanager.view.ActivityChangeIView
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import java.lang.ref.WeakReference

/**
 * 活动记录 and 活动变更: the device activity list, the activities a device may change to, and
 * the change itself.
 */
class DevicesPresenter(private val mActivity: Activity, private val mView: WeakReference<ActivityChangeIView>) : BasePresenter<Any>() {

    /**
     * 活动记录列表 (one page)
     */
    fun getActivityList(pageNo: Int, isRefresh: Boolean) {
        LoadDialog.show(mActivity)
        // agentNum is the stored user's objNo, and it is null when no user is stored.
        val request = hashMapOf<String, Any?>(
                "agentNum" to UserPreference.getUser()?.objNo,
                "posType" to NetConfig.merType,
                "pageNo" to pageNo)
        RepositoryUtils.post(NetConfig.Devices.SUFFIX_GET_ACTIVITY_LIST, request, ActivityChangeResponse::class.java).subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            // The third argument is VerifyUtils.isNullOrEmpty of the reply list. The list screen
            // uses it to step its page number back.
            mView.get()?.onGetList(result.getDataList?.toMutableList(), isRefresh, VerifyUtils.isNullOrEmpty(result.getDataList))
        }, {
            LoadDialog.dismiss(mActivity)
            // A failure reaches the view as an empty list flagged empty. After "more", this undoes
            // the page increment as an empty page would. After a refresh, it clears the shown
            // list.
            mView.get()?.onGetList(mutableListOf(), isRefresh, true)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * 可变更的活动
     */
    fun getActiveListA(request: ActiveARequest) {
        LoadDialog.show(mActivity)
        RepositoryUtils.post(NetConfig.Devices.SUFFIX_GET_ACTIVE_LIST_A, request, ActListResult::class.java).subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            // If the reply carries no getDataList, a null list is passed through.
            mView.get()?.onGetActiveList(result.getDataList?.toMutableList())
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * 设置活动
     */
    fun setPosActive(request: SetPosActiveRequest) {
        LoadDialog.show(mActivity)
        // The reply body is ignored. RepositoryUtils delivers onNext only when the reply code is
        // 200, so reaching it means the change was accepted.
        RepositoryUtils.post(NetConfig.Devices.SUFFIX_SET_POS_ACTIVE, request, BaseResult::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            mView.get()?.onSetSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }
}
