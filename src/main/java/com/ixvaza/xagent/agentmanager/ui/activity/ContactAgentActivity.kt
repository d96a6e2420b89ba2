/*
 * Lists intentions page by page and lets a row tap mark that intention as set, after which the
 * list reloads from page 0. intentions mirrors the adapter rows, so a tapped position finds its
 * entry's id.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import android.widget.ArrayAdapter

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.repository.bean.request.ContactAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.response.ContactAgentInfoResponse
import com.ixvaza.xagent.agentmanager.view.ContactAgentIView
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_contact_agent.*

import java.lang.ref.WeakReference

//意向维护: a row tap sets that intention
class ContactAgentActivity : BaseActivity(), ContactAgentIView {

    private var mPresenter: AgentManagerPresenter? = null
    private var mAdapter: ArrayAdapter<String>? = null
    /**
     * Entries fetched since the last refresh, in row order.
     */
    private val intentions = mutableListOf<ContactAgentInfoResponse.Data>()
    private var pageNo = 0

    override fun layoutID(): Int {
        return R.layout.activity_contact_agent
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_contact_agent)
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        id_activity_contact_agent_list?.adapter = mAdapter
    }

    override fun initListener() {
        id_activity_contact_agent_more?.setOnClickListener { load(false) }
        id_activity_contact_agent_list?.setOnItemClickListener { _, _, position, _ ->
            val request = ContactAgentRequest()
            // Only the id is filled in; this screen puts no other field into the request.
            request.id = intentions[position].id
            mPresenter?.setIntentionInfo(request)
        }
    }

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<ContactAgentIView>(this))
        lifecycle.addObserver(mPresenter!!)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        pageNo = if (isRefresh) 0 else pageNo + 1
        mPresenter?.getIntentionInfo(pageNo, isRefresh)
    }

    override fun onAgentList(list: List<ContactAgentInfoResponse.Data>?, isRefresh: Boolean, isEmpty: Boolean) {
        // An empty further page takes back the increment. With pageNo 4 and no rows it drops to 3,
        // so the next "more" retries page 4.
        if (isEmpty && !isRefresh) pageNo--
        if (isRefresh) intentions.clear()
        list?.let { intentions.addAll(it) }
        mAdapter?.clear()
        // Each row shows name, phone, add date and read value, separated by two spaces, with nulls
        // shown as empty.
        mAdapter?.addAll(intentions.map { "${it.name ?: ""}  ${it.phone ?: ""}  ${it.addDate ?: ""}  ${it.read ?: ""}" })
    }

    override fun onSetSuccess() {
        // A full reload, so the changed entry is shown as the server now reports it.
        load(true)
    }
}
