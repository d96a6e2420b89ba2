/*
 * Shows a searchable, paged list of agent records and starts or resumes the flow for adding a
 * partner. A presenter is created in initData and tied to the activity lifecycle. It reports each
 * page through onAllAgentInfo, which either replaces the adapter's rows (refresh) or appends them
 * (load more). pageNo and tAgentName are shared by search, refresh, load-more and the bus handler:
 * searches reset the page to 0, and load-more reuses the last name. The add button fetches the
 * saved step, then either opens the first add screen or offers to discard or resume the draft.
 */
package com.ixvaza.xagent.businessmanager.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.adapter.CooperationPartnerQueryAdapter
import com.ixvaza.xagent.businessmanager.presenter.AgentInfoManagerPresenter
import com.ixvaza.xagent.businessmanager.repository.bean.AgentInfoBean
import com.ixvaza.xagent.businessmanager.repository.bean.AgentInfoStepsBean
import com.ixvaza.xagent.businessmanager.repository.bean.StepBean
import com.ixvaza.xagent.businessmanager.repository.bean.request.DeleteStepRequest
import com.ixvaza.xagent.businessmanager.repository.bean.request.StepRequest
import com.ixvaza.xagent.businessmanager.view.CooperationPartnerIView
import com.ixvaza.xagent.businessmanager.view.GetStepIView
import com.ixvaza.xagent.businessmanager.view.InTotalIView
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.RxBus
import com.ixvaza.xagent.kernel.network.LoadListener
import com.ixvaza.xagent.mine.ui.activity.auth.AddAgentThreeActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentEnterpriseTwoActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentOneActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivity
import com.ixvaza.xagent.mine.ui.activity.auth.BindSettlementCardActivity
import com.ixvaza.xagent.mine.ui.activity.auth.RateInfoActivity
import com.ixvaza.xagent.mine.ui.activity.auth.RealAuthentication
import com.ixvaza.xagent.mine.ui.activity.auth.SelectRateInfoActivity
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_cooperation_partner_query.*

import java.lang.ref.WeakReference

class CooperationPartnerQueryActivity : BaseActivity(), OnRecycleItemClickListener<AgentInfoBean> ,CooperationPartnerIView {

    /**
     * Created in initView and filled only from onAllAgentInfo.
     */
    var mAdapter: CooperationPartnerQueryAdapter? = null
    var mPresenter: AgentInfoManagerPresenter? = null
    /**
     * Zero-based page index. For example, after a search and two load-mores it is 2, and that
     * third request still uses the searched name.
     */
    var pageNo = 0
    /**
     * Search text reused by refresh and load-more. It stays null until a search or the bus handler
     * sets it, because initData passes "" without storing it.
     */
    var tAgentName: String? = null
    /**
     * Kept so that onDestroy can unregister the same instance that initView registered.
     */
    private var observable: Observable<Boolean>? = null

    override fun layoutID(): Int {
        return R.layout.activity_cooperation_partner_query
    }

    override fun initView() {
        setCenterTitle(R.string.text_cooperation_partner)
        setLeftImageView(R.drawable.icon_nav_back)
        setRightTextView(R.string.text_add_cooperation_partner)

        mAdapter = CooperationPartnerQueryAdapter(this)
        id_activity_cooperation_partner_query_recycler_view?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        id_activity_cooperation_partner_query_recycler_view?.adapter = mAdapter

        observable = RxBus.get().register("refresh_agent_list", Boolean::class.java)
        // Any post on "refresh_agent_list" reloads page 0 with an empty name, which later
        // load-more calls keep, and replaces the list. It is observed on the main thread because
        // the result ends up updating the adapter.
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            pageNo = 0
            tAgentName = ""
            mPresenter?.getQueryAgentInfo("", pageNo, true)
        }
    }

    override fun initListener() {
        //添加合作伙伴
        btnRightListener = View.OnClickListener {
            // The saved progress is fetched first, and stepInfo only runs from the success
            // callback.
            CommonApi.getStep(this, StepRequest("0"), object : GetStepIView {
                override fun onSuccess(result: StepBean) {
                    stepInfo(result)
                }
            })
        }
        //搜索框点击的监听
        id_activity_cooperation_partner_query_search_key_content?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 0
                tAgentName = v?.text?.toString()
                mPresenter?.getQueryAgentInfo(tAgentName, pageNo, true)
            }
            true
        }
        // Does the same as the keyboard search action: it resets to page 0 and stores the typed
        // text for later pages.
        id_activity_cooperation_partner_query_search_btn?.setOnClickListener {
            pageNo = 0
            tAgentName = id_activity_cooperation_partner_query_search_key_content?.text?.toString()
            mPresenter?.getQueryAgentInfo(tAgentName, pageNo, true)
        }


        //加载更多的转换
        id_activity_cooperation_partner_query_smart_refresh_layout?.setOnLoadMoreListener {
            // The page number is raised before the request and is not lowered if the page fails or
            // comes back empty.
            pageNo++
            mPresenter?.getQueryAgentInfo(tAgentName, pageNo, false)
        }
        //刷新的转换
        id_activity_cooperation_partner_query_smart_refresh_layout?.setOnRefreshListener {
            // Reloads from page 0 with the current tAgentName, so an active search filter stays
            // applied.
            pageNo = 0
            mPresenter?.getQueryAgentInfo(tAgentName, pageNo, true)
        }

    }

    override fun initData() {
        // The presenter gets a weak reference to this view and observes the lifecycle, so this has
        // to run before the first query below.
        mPresenter = AgentInfoManagerPresenter(this, WeakReference(this))
        lifecycle.addObserver(mPresenter!!)

        pageNo = 0
        // First load with no name filter. tAgentName is left null, so a refresh before any search
        // passes null instead of "".
        mPresenter?.getQueryAgentInfo("", 0, true)

    }


    /**
     * Each extra is null when data is null.
     */
    override fun onItemClick(view: View?, position: Int, data: AgentInfoBean?) {
        val intent = Intent(this, CooperationPartnerActivity::class.java)
        intent.putExtra("agentNum", data?.agentNum)
        intent.putExtra("agentName", data?.agentName)
        intent.putExtra("linkPhone", data?.linkPhone)
        startActivity(intent)
    }


    //添加合作伙伴
    private fun stepInfo(result: StepBean) {
        // Waits for getAddAgentPhotoInfo to finish and ignores its result. The branch below
        // depends only on the step fetched earlier.
        CommonApi.getAddAgentPhotoInfo(this, object : LoadListener {
            override fun onLoadFinish(t: Any?) {
                // A null objNo means there is no saved draft, so the first add screen opens
                // without a dialog.
                if (result.objNo == null) {
                    openActivity(AddNewAgentOneActivity::class.java)

                } else {
                    CenterDialog.cooperationPartnerDialog(this@CooperationPartnerQueryActivity, object : OverallDiglog.ButtonOnClickListener() {
                        override fun onLeftClick(dialog: OverallDiglog?) {
                            dialog?.dismiss()
                            // Discards the draft identified by objNo. The first add screen opens
                            // only from the success callback, so nothing opens if the delete
                            // fails.
                            CommonApi.deleteStep(this@CooperationPartnerQueryActivity, DeleteStepRequest(result.objNo, "0"), object : InTotalIView {
                                override fun onSuccess() {
                                    startActivity(Intent(this@CooperationPartnerQueryActivity, AddNewAgentOneActivity::class.java))
                                }
                            })
                        }

                        override fun onRightClick(dialog: OverallDiglog?) {
                            dialog?.dismiss()
                            if (result != null) {
                                // Resumes at the saved step. For step "6", nature "0" picks the
                                // enterprise screen and any other nature picks the person screen.
                                // Step "7" goes to AddAgentThreeActivity and "8" to
                                // SelectRateInfoActivity. Any other step restarts at
                                // AddNewAgentOneActivity.
                                val intent = when (result.step) {
                                    "6" -> if (result.nature == "0") {
                                        Intent(this@CooperationPartnerQueryActivity, AddNewAgentEnterpriseTwoActivity::class.java)
                                    } else {
                                        Intent(this@CooperationPartnerQueryActivity, AddNewAgentPersonTwoActivity::class.java)
                                    }
                                    "7" -> Intent(this@CooperationPartnerQueryActivity, AddAgentThreeActivity::class.java)
                                    "8" -> Intent(this@CooperationPartnerQueryActivity, SelectRateInfoActivity::class.java)
                                    else -> Intent(this@CooperationPartnerQueryActivity, AddNewAgentOneActivity::class.java)
                                }
                                if (result.step == "6") {
                                    intent.putExtra("agentLegalPerson", result.objName)
                                    intent.putExtra("agentLegalPersonName", result.merName)
                                }
                                // For step "8", merType "-1" sets both m4Rate and m0Rate, "0" sets
                                // only m0Rate, and "4" sets only m4Rate. Any other merType sends
                                // neither flag.
                                if (result.step == "8") {
                                    if (result.merType == "-1") {
                                        intent.putExtra("m4Rate", true)
                                        intent.putExtra("m0Rate", true)
                                    }
                                    if (result.merType == "0") {
                                        intent.putExtra("m0Rate", true)
                                    }
                                    if (result.merType == "4") {
                                        intent.putExtra("m4Rate", true)
                                    }
                                }
                                // Every resume target receives objNo as merNo, including the
                                // fallback first screen.
                                intent.putExtra("merNo", result.objNo)
                                startActivity(intent)
                            }

                        }
                    })
                }
            }
        })
    }

    /**
     * When isNull is true, only the refresh or load-more spinner is stopped. The adapter is
     * untouched, so an empty refresh keeps the rows already shown.
     */
    override fun onAllAgentInfo(list: MutableList<AgentInfoBean>?, isRefresh: Boolean, isNull: Boolean) {
        if (isNull) {
            if (isRefresh) {
                id_activity_cooperation_partner_query_smart_refresh_layout?.finishRefresh()
            } else {
                id_activity_cooperation_partner_query_smart_refresh_layout.finishLoadMore();
            }
        } else {
            if (isRefresh) {
                id_activity_cooperation_partner_query_smart_refresh_layout?.finishRefresh()
                mAdapter?.replace(list)
            } else {
                id_activity_cooperation_partner_query_smart_refresh_layout.finishLoadMore();
                mAdapter?.appendToList(list)
            }
        }

    }

    override fun onAgentInfoSteps(bean: AgentInfoStepsBean) {
        // A pending record with a non-empty merStatus offers to discard or resume it. Otherwise,
        // agent levels "-1" and "-2" only show a toast, and any other level opens real-name
        // authentication.
        if (bean .userRzAgent != null && bean .userRzAgent?.merStatus != "") {
            CenterDialog.cooperationPartnerDialog(this, object : OverallDiglog.ButtonOnClickListener() {
                override fun onLeftClick(dialog: OverallDiglog?) {
                    dialog?.dismiss()
                    // The presenter deletes the pending record and reports back through
                    // DeleteSteps, which then opens RealAuthentication.
                    mPresenter?.getDeleteSteps(bean.userRzAgent?.id)
                }
                override fun onRightClick(dialog: OverallDiglog?) {
                    var intent: Intent? =null
                    // Resumes by merStatus: "3" goes to rate selection, "1" to binding the
                    // settlement card, "2" to rate info, and any other value to
                    // RealAuthentication.
                    when(bean.userRzAgent?.merStatus){
                        "3" -> {
                            intent =   Intent(this@CooperationPartnerQueryActivity, SelectRateInfoActivity::class.java)
                            // agentType "1" sends only the mpos extra, "2" only dppos, and "3"
                            // both. Other types send neither.
                            when(bean.userRzAgent?.agentType){
                                "1" -> intent.putExtra("mpos","mpos")
                                "2" -> intent.putExtra("dppos","dppos")
                                "3" -> {
                                    intent.putExtra("mpos","mpos")
                                    intent.putExtra("dppos","dppos")
                                }
                            }
                        }
                        "1" -> intent = Intent(this@CooperationPartnerQueryActivity, BindSettlementCardActivity::class.java)
                        "2" -> intent = Intent(this@CooperationPartnerQueryActivity, RateInfoActivity::class.java)
                        else -> intent = Intent(this@CooperationPartnerQueryActivity, RealAuthentication::class.java)
                    }
                   intent.putExtra("merNo", bean.userRzAgent?.merNo)
                   startActivity(intent)
                    dialog?.dismiss()
                    // Unlike the discard path, resuming also closes this list screen.
                    finish()
                }
            })
        } else  if (bean.agentLevel == "-1" || bean.agentLevel == "-2")  {
            ToastUtils.makeText(AppContext.get(), getString(R.string.text_no_open_account), Toast.LENGTH_LONG).show()
        } else {
            openActivity(RealAuthentication::class.java)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the instance stored in initView; the !! assumes initView has already set
        // observable.
        RxBus.get().unregister("refresh_agent_list",observable!!)
    }

    /**
     * Called after getDeleteSteps completes, and restarts at the authentication screen.
     */
    override fun DeleteSteps() {
            openActivity(RealAuthentication::class.java)
    }
}
