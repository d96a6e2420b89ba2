/*
 * Lists agents whose application is complete, one text line per agent, in a plain ArrayAdapter.
 * Search stores the typed name and reloads from page 0, while "more" asks for the next page with
 * the same name. Each load also passes the "applyType" intent extra, which is null when absent.
 * onAgentList clears the rows on a refresh, then adds the page's agents.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity

import android.widget.ArrayAdapter

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo
import com.ixvaza.xagent.agentmanager.view.AgentListNewIView
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_agent_finish_apply.*

import java.lang.ref.WeakReference

/**
 * 已完件代理商: the agents whose application is complete, a page at a time, searched by name;
 * the "applyType" extra, when given, narrows the list.
 */
class AgentFinishApplyActivity : BaseActivity(), AgentListNewIView {

    private var mPresenter: AgentManagerPresenter? = null
    private var mAdapter: ArrayAdapter<String>? = null
    private var pageNo = 0
    /**
     * This is set only when search is tapped. "More" keeps the last searched name even if the
     * field text has changed since.
     */
    private var agentName: String? = null

    override fun layoutID() = R.layout.activity_agent_finish_apply

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_agent_finish_apply)
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        id_activity_agent_finish_apply_list?.adapter = mAdapter
    }

    override fun initListener() {
        id_activity_agent_finish_apply_search?.setOnClickListener {
            agentName = id_activity_agent_finish_apply_name?.text?.toString()
            load(true)
        }
        id_activity_agent_finish_apply_more?.setOnClickListener { load(false) }
    }

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<AgentListNewIView>(this))
        lifecycle.addObserver(mPresenter!!)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        // The page advances before the request. An empty "more" page makes onAgentList step back,
        // so the next tap asks for the same page again.
        pageNo = if (isRefresh) 0 else pageNo + 1
        mPresenter?.getFinishApply(pageNo, agentName, intent.getStringExtra("applyType"), isRefresh)
    }

    override fun onAgentList(list: List<AgentInfo>?, isRefresh: Boolean, isEmpty: Boolean) {
        if (isEmpty && !isRefresh) pageNo--
        if (isRefresh) mAdapter?.clear()
        // Null fields show as empty text. ArrayAdapter.add refreshes the list after each row.
        list?.forEach { mAdapter?.add("${it.agentName ?: ""}  ${it.agentNum ?: ""}  ${it.localdate ?: ""}  ${it.getStatus()}") }
    }
}
