/*
 * Binds an agent account from the account, real name and password fields. On success it tells
 * other screens, shows a toast and closes.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.view.BindAgentIView
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.util.RxBus

import kotlinx.android.synthetic.main.activity_bind_agent.*

import java.lang.ref.WeakReference

//绑定代理商
class BindAgentActivity : BaseActivity(), BindAgentIView {

    private var mPresenter: AgentManagerPresenter? = null

    override fun layoutID(): Int {
        return R.layout.activity_bind_agent
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_bind_agent)
    }

    override fun initListener() {
        id_activity_bind_agent_button?.setOnClickListener {
            // Field texts are sent as read, or null if a view is missing; nothing is checked here
            // before the request.
            mPresenter?.bindAgent(id_activity_bind_agent_account?.text?.toString(),
                    id_activity_bind_agent_real_name?.text?.toString(),
                    id_activity_bind_agent_password?.text?.toString())
        }
    }

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<BindAgentIView>(this))
        // Added as a lifecycle observer so the presenter follows this screen's lifecycle events.
        lifecycle.addObserver(mPresenter!!)
    }

    override fun onBindSuccess() {
        // An open agent list reloads.
        RxBus.get().post("add_agent_success", true)
        showToast(getString(R.string.agent_bind_success))
        finish()
    }
}
