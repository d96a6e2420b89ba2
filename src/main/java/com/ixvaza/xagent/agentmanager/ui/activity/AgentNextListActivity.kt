/*
 * Pages through the agents below this one, optionally filtered by name, and adds each reply's rows
 * to a simple adapter.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import android.widget.ArrayAdapter

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.repository.bean.NextAgentInfo
import com.ixvaza.xagent.agentmanager.view.AgentListIView
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_agent_next_list.*

import java.lang.ref.WeakReference

//我的下级代理商
class AgentNextListActivity : BaseActivity(), AgentListIView {

    private var mPresenter: AgentManagerPresenter? = null
    private var mAdapter: ArrayAdapter<String>? = null
    private var pageNo = 0
    /**
     * The filter used by every load. It is set only when search is tapped, so "more" keeps paging
     * the last searched name even if the field has changed since.
     */
    private var agentName: String? = null

    override fun layoutID(): Int {
        return R.layout.activity_agent_next_list
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_agent_next_list)
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        id_activity_agent_next_list_list?.adapter = mAdapter
    }

    override fun initListener() {
        id_activity_agent_next_list_search?.setOnClickListener {
            agentName = id_activity_agent_next_list_name?.text?.toString()
            load(true)
        }
        id_activity_agent_next_list_more?.setOnClickListener { load(false) }
    }

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<AgentListIView>(this))
        lifecycle.addObserver(mPresenter!!)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        pageNo = if (isRefresh) 0 else pageNo + 1
        mPresenter?.getAgentList(pageNo, agentName, isRefresh)
    }

    override fun onAgentList(list: List<NextAgentInfo>?, isRefresh: Boolean, isEmpty: Boolean) {
        // An empty further page undoes load's increment. If page 3 comes back empty, pageNo
        // returns to 2 and the next "more" asks for page 3 again.
        if (isEmpty && !isRefresh) pageNo--
        if (isRefresh) mAdapter?.clear()
        // Rows are appended straight to the adapter, which was cleared first on a refresh.
        list?.forEach { mAdapter?.add("${it.agentName ?: ""}  ${it.agentNum ?: ""}") }
    }
}
