/*
 * Shows the device activity records as a paged list. initData builds the presenter and loads page
 * 0, and the "more" button asks for the next page. Each onGetList either appends to mList or, on a
 * refresh, replaces it, then hands the whole list to the adapter. Tapping a row opens
 * ActivityChangeActivity for a result. A RESULT_OK reply reloads the list from page 0.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.repository.bean.response.ActivityChangeResponse
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.devicesmanager.adapter.ActivityChangeAdapter
import com.ixvaza.xagent.devicesmanager.presenter.DevicesPresenter
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult
import com.ixvaza.xagent.devicesmanager.view.ActivityChangeIView

import kotlinx.android.synthetic.main.activity_activity_changelist.*

import java.lang.ref.WeakReference

/**
 * 活动记录: the devices with their activity, a page at a time; a row opens ActivityChangeActivity,
 * and a successful change reloads the list.
 */
class ActivityChangelistActivity : BaseActivity(), ActivityChangeIView, OnRecycleItemClickListener<ActivityChangeResponse.Data> {

    /**
     * This request code is matched in onActivityResult.
     */
    private val REQUEST_CHANGE = 1
    private var mPresenter: DevicesPresenter? = null
    private var mAdapter: ActivityChangeAdapter? = null
    private val mList = ArrayList<ActivityChangeResponse.Data>()
    /**
     * Holds the last page asked for. load(true) resets it to 0, and onGetList steps it back when a
     * "more" page is empty.
     */
    private var pageNo = 0

    override fun layoutID() = R.layout.activity_activity_changelist

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_activity_changelist)
        mAdapter = ActivityChangeAdapter(this)
        id_activity_changelist_recycler_view?.layoutManager = LinearLayoutManager(this)
        id_activity_changelist_recycler_view?.adapter = mAdapter
    }

    override fun initListener() {
        id_activity_changelist_more?.setOnClickListener { load(false) }
    }

    override fun initData() {
        mPresenter = DevicesPresenter(this, WeakReference<ActivityChangeIView>(this))
        lifecycle.addObserver(mPresenter!!)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        // The page advances before the request is sent. For example, after pages 0 and 1, "more"
        // asks for 2. If page 2 comes back empty or fails, onGetList returns pageNo to 1, so the
        // next tap retries page 2.
        pageNo = if (isRefresh) 0 else pageNo + 1
        mPresenter?.getActivityList(pageNo, isRefresh)
    }

    override fun onGetList(list: MutableList<ActivityChangeResponse.Data>?, isRefresh: Boolean, isNull: Boolean) {
        // Only a non-refresh load steps back, so a refresh stays at page 0 even when it is empty.
        if (isNull && !isRefresh) pageNo--
        if (isRefresh) mList.clear()
        list?.let { mList.addAll(it) }
        // The adapter always gets the whole accumulated list, not just the new page.
        mAdapter?.replace(mList)
    }

    /**
     * This is empty because the screen makes no activity-list or set requests.
     */
    override fun onGetActiveList(list: MutableList<ActListResult.ActListBean>?) {}

    override fun onSetSuccess() {}

    override fun onItemClick(view: View?, position: Int, data: ActivityChangeResponse.Data?) {
        // The tapped row travels as the "mData" extra. REQUEST_CHANGE ties the result back to this
        // screen.
        openActivity(Intent(this, ActivityChangeActivity::class.java).putExtra("mData", data), REQUEST_CHANGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result leaves the list as it is.
        if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            load(true)
        }
    }
}
