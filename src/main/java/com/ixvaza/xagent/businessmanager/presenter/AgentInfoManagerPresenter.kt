package com.ixvaza.xagent.businessmanager.presenter

import android.app.Activity

import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentListRequest
import com.ixvaza.xagent.businessmanager.repository.bean.AgentInfoBean
import com.ixvaza.xagent.businessmanager.repository.bean.TemplateBean
import com.ixvaza.xagent.businessmanager.ui.activity.CooperationPartnerQueryActivity
import com.ixvaza.xagent.businessmanager.view.CooperationPartnerIView
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.mine.ui.activity.auth.SelectRateInfoActivity
import com.ixvaza.xagent.mine.view.SelectRateInfoIView
import com.ixvaza.xagent.ratemould.repository.bean.response.VoucherHintResult
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import java.lang.ref.WeakReference

/**
 * Cooperation partners (the agents under this one) and the rate templates of a new agent. Each
 * constructor keeps only the view of its own screen.
 */
class AgentInfoManagerPresenter : BasePresenter<Any> {

    private val mActivity: Activity
    private var cooperationPartnerIView: CooperationPartnerIView? = null
    private var selectRateInfoIView: SelectRateInfoIView? = null

    //合作伙伴
    constructor(activity: CooperationPartnerQueryActivity, weakView: WeakReference<CooperationPartnerIView>) {
        mActivity = activity
        cooperationPartnerIView = weakView.get()
    }

    //选择费率模板
    constructor(activity: SelectRateInfoActivity, weakView: WeakReference<SelectRateInfoIView>) {
        mActivity = activity
        selectRateInfoIView = weakView.get()
    }

    /**
     * One page of partners whose name contains agentName (null or "" for all). A failed request
     * still reports an empty page, so the list stops its spinner.
     */
    fun getQueryAgentInfo(agentName: String?, pageNo: Int, isRefresh: Boolean) {
        LoadDialog.show(mActivity)
        RepositoryUtils.post(NetConfig.AgentInfo.SUFFIX_AGENT_MY_AGEMT, AgentListRequest(pageNo, agentName), AgentInfoListResult::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            cooperationPartnerIView?.onAllAgentInfo(it.getDataList, isRefresh, it.getDataList.isNullOrEmpty())
        }, {
            LoadDialog.dismiss(mActivity)
            cooperationPartnerIView?.onAllAgentInfo(null, isRefresh, true)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * Deletes the unfinished registration id.
     */
    fun getDeleteSteps(id: String?) {
        LoadDialog.show(mActivity)
        RepositoryUtils.post(NetConfig.AgentInfo.SUFFIX_AGENT_DELETE_STEPS, mapOf("id" to id), BaseResult::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            cooperationPartnerIView?.DeleteSteps()
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * Saves the rate templates chosen for a new agent.
     */
    fun saveTemplateInfo(bean: TemplateBean) {
        LoadDialog.show(mActivity)
        RepositoryUtils.post(NetConfig.RateMould.SUFFIX_GET_ADD_RATE_INFO, bean, VoucherHintResult::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            selectRateInfoIView?.onSave(it)
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }

    private class AgentInfoListResult {
        var getDataList: MutableList<AgentInfoBean>? = null
    }
}
