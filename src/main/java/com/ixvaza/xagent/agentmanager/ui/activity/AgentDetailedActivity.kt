/*
 * Shows one agent's details as plain text. It asks the presenter for the agent named by the
 * agentNum extra and, on the reply, flattens the groups into the text view.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.common.bean.response.CommonDetailedResult
import com.ixvaza.xagent.common.view.CommonDetailedIView
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_agent_detailed.*

import java.lang.ref.WeakReference

//代理商详情, for the "agentNum" extra
class AgentDetailedActivity : BaseActivity(), CommonDetailedIView {

    private var mPresenter: AgentManagerPresenter? = null

    override fun layoutID(): Int {
        return R.layout.activity_agent_detailed
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_agent_detailed)
    }

    override fun initListener() {}

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<CommonDetailedIView>(this))
        lifecycle.addObserver(mPresenter!!)
        // A missing extra is passed on as a null agent number.
        mPresenter?.getAgentDetailed(intent.getStringExtra("agentNum"))
    }

    override fun onCommonDetailed(result: CommonDetailedResult) {
        // Each group adds its name line, then one "label：text" line per row; group G with row A =
        // X gives "G\nA：X\n". Null lists add nothing, and null strings print as empty.
        val text = StringBuilder()
        result.getDataList?.forEach { group ->
            text.append(group.name ?: "").append('\n')
            group.getDataList?.forEach { text.append(it.lable ?: "").append("：").append(it.text ?: "").append('\n') }
        }
        id_activity_agent_detailed_text?.text = text
    }
}
