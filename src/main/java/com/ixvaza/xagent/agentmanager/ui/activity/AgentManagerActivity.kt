/*
 * Lists the managed agents in pages, filtered by the start and end date fields, and shows their
 * statistics. load works out the page number and asks the presenter. onAgentList merges the reply
 * into agents and rebuilds the adapter from it, so list positions and agents stay aligned for the
 * detail tap. onRefresh reloads from page 0.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import android.content.Intent
import android.widget.ArrayAdapter

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo
import com.ixvaza.xagent.agentmanager.view.AgentManagerIView
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_agent_manager.*

import java.lang.ref.WeakReference

//代理商管理
class AgentManagerActivity : BaseActivity(), AgentManagerIView {

    private var mPresenter: AgentManagerPresenter? = null
    private var mAdapter: ArrayAdapter<String>? = null
    /**
     * Holds every row fetched since the last refresh, in display order; the list view position
     * indexes it.
     */
    private val agents = mutableListOf<AgentInfo>()
    /**
     * The page last requested. It starts at 0 and load sets it before each request.
     */
    private var pageNo = 0

    override fun layoutID(): Int {
        return R.layout.activity_agent_manager
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_agent_manager)
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        id_activity_agent_manager_list?.adapter = mAdapter
    }

    override fun initListener() {
        id_activity_agent_manager_query?.setOnClickListener { load(true) }
        id_activity_agent_manager_more?.setOnClickListener { load(false) }
        id_activity_agent_manager_list?.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, AgentDetailedActivity::class.java)
            // This lookup works because the adapter rows are rebuilt from agents in the same
            // order.
            intent.putExtra("agentNum", agents[position].agentNum)
            startActivity(intent)
        }
    }

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<AgentManagerIView>(this))
        lifecycle.addObserver(mPresenter!!)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        // A refresh resets to page 0; "more" asks for the next page, so 2 becomes 3.
        pageNo = if (isRefresh) 0 else pageNo + 1
        val startDate = id_activity_agent_manager_start_date?.text?.toString()
        val endDate = id_activity_agent_manager_end_date?.text?.toString()
        mPresenter?.getAgentManager(pageNo, startDate, endDate, isRefresh)
    }

    override fun onAgentStatistics(couns: String?, monthCounts: String?) {
        id_activity_agent_manager_statistics?.text = getString(R.string.agent_manager_statistics, couns, monthCounts)
    }

    override fun onAgentList(list: List<AgentInfo>?, isRefresh: Boolean, isEmpty: Boolean) {
        // An empty further page keeps the page number, so the next "more" asks for it again.
        if (isEmpty && !isRefresh) pageNo--
        if (isRefresh) agents.clear()
        list?.let { agents.addAll(it) }
        mAdapter?.clear()
        // Rows are rebuilt from the whole agents list each time. A refresh therefore leaves only
        // the new page, while a further page appears after the old rows.
        mAdapter?.addAll(agents.map { "${it.agentName ?: ""}  ${it.agentNum ?: ""}  ${it.getStatus()}" })
    }

    //"add_agent_success"
    override fun onRefresh() {
        load(true)
    }

    override fun onDestroy() {
        mPresenter?.unObservable()
        super.onDestroy()
    }
}
