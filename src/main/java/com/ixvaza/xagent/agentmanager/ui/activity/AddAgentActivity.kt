/*
 * Screen that checks a phone number for a new agent. Both buttons send the phone text to the
 * presenter, and the presenter's validation callback writes the outcome into the status line.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.view.AddAgentIView
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_add_agent.*

import java.lang.ref.WeakReference

//新增代理商
class AddAgentActivity : BaseActivity(), AddAgentIView {

    private var mPresenter: AgentManagerPresenter? = null

    override fun layoutID(): Int {
        return R.layout.activity_add_agent
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_add_agent)
    }

    override fun initListener() {
        id_activity_add_agent_check?.setOnClickListener {
            // false marks a plain check, and the presenter hands the flag back to validation. A
            // missing view or text sends an empty string.
            mPresenter?.validationPhone(id_activity_add_agent_phone?.text?.toString() ?: "", false)
        }
        id_activity_add_agent_commit?.setOnClickListener {
            mPresenter?.validationPhone(id_activity_add_agent_phone?.text?.toString() ?: "", true)
        }
    }

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<AddAgentIView>(this))
        lifecycle.addObserver(mPresenter!!)
    }

    override fun validation(status: String?, isCommit: Boolean) {
        // isCommit echoes the button that started the request, so commit and check wrap the same
        // status in different messages.
        val resId = if (isCommit) R.string.agent_add_commit_status else R.string.agent_add_check_status
        id_activity_add_agent_status?.text = getString(resId, status ?: "")
    }
}
