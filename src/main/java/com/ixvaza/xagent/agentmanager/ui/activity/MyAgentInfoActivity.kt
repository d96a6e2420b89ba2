/*
 * Shows the current agent's details as a tree in a vertical RecyclerView. It requests them on
 * start. On the reply it builds one node per data group, with that group's label rows as children,
 * plus a photo node when there are photos.
 */
package com.ixvaza.xagent.agentmanager.ui.activity

import android.support.v7.widget.LinearLayoutManager

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.repository.bean.response.MyAgentInfoResult
import com.ixvaza.xagent.agentmanager.view.MyAgentInfoIView
import com.ixvaza.xagent.businessmanager.repository.bean.BusinesssLableInfoTree
import com.ixvaza.xagent.businessmanager.repository.bean.BusinesssLableTree
import com.ixvaza.xagent.businessmanager.repository.bean.MyAgentPhotoInfoTree
import com.ixvaza.xagent.common.adapter.AgentInfoPhotoBinder
import com.ixvaza.xagent.common.adapter.ItemNodeBinder
import com.ixvaza.xagent.common.adapter.NodeBinder
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeNode
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewAdapter
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewBinder

import kotlinx.android.synthetic.main.activity_my_agent_info.*

import java.lang.ref.WeakReference

//代理商信息: groups of label/value rows, then the photos, as a tree
class MyAgentInfoActivity : BaseActivity(), MyAgentInfoIView {

    private var mPresenter: AgentManagerPresenter? = null

    override fun layoutID(): Int {
        return R.layout.activity_my_agent_info
    }

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_my_agent_info)
        id_activity_my_agent_info_recycler_view?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initListener() {}

    override fun initData() {
        mPresenter = AgentManagerPresenter(this, WeakReference<MyAgentInfoIView>(this))
        lifecycle.addObserver(mPresenter!!)
        mPresenter?.getAgentInfoDetails()
    }

    override fun onGetDetailed(result: MyAgentInfoResult) {
        // Top-level nodes in display order: the groups first, then at most one photo node.
        val nodes = ArrayList<TreeNode>()
        result.getDataList?.forEach { group ->
            val node = TreeNode(BusinesssLableTree(group.name), R.layout.item_common_detailed)
            group.getDataList?.forEach {
                // Each row keeps its label, key, text and signature in one BusinesssLableInfoTree
                // leaf under its group.
                node.addChild(TreeNode(BusinesssLableInfoTree(it.lable, it.key, it.text, it.signature), R.layout.item_common_detailed_item))
            }
            nodes.add(node)
        }
        // A null or empty photo list adds no photo node. Two groups and four photos give three top
        // nodes, the last holding four leaves.
        if (!result.getCliList.isNullOrEmpty()) {
            val photos = TreeNode(BusinesssLableTree(getString(R.string.agent_info_photos)), R.layout.item_common_detailed)
            result.getCliList?.forEach { photos.addChild(TreeNode(MyAgentPhotoInfoTree(it.typeName, it.fileid), R.layout.item_agent_info_picture)) }
            nodes.add(photos)
        }
        // A new TreeViewAdapter replaces any earlier one on each reply. It is built from these
        // nodes and the NodeBinder, ItemNodeBinder and AgentInfoPhotoBinder instances.
        id_activity_my_agent_info_recycler_view?.adapter = TreeViewAdapter(nodes, listOf<TreeViewBinder<*>>(NodeBinder(), ItemNodeBinder(), AgentInfoPhotoBinder()))
    }
}
