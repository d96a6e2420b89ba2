/*
 * Shows activated devices for the tab "type" argument as a paged list. The same type value goes to
 * the adapter and to every request. init builds the list and loads page 0, and "more" asks for the
 * next page. Each reply, or a failure reported as null, goes through onDevicesList. That method
 * appends to mList or replaces it, then gives the whole list to the adapter.
 */
package com.ixvaza.xagent.devicesmanager.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.adapter.ActivationDevicesAdapter
import com.ixvaza.xagent.devicesmanager.repository.bean.ActivationDevices
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.uikit.widget.ToastUtils

/**
 * 激活设备查询: the activated devices of one tab type (0 or 1), a page at a time.
 */
class ActivationDevicesChildFragment : BaseFragment() {

    private var mAdapter: ActivationDevicesAdapter? = null
    private val mList = ArrayList<ActivationDevices>()
    private var pageNo = 0

    override fun layoutID() = R.layout.fragment_activation_devices_child

    override fun init(view: View?) {
        // This is null only when the fragment has no arguments, which newInstance never leaves.
        mAdapter = ActivationDevicesAdapter(arguments?.getInt("type"))
        view?.findViewById<RecyclerView>(R.id.id_fragment_activation_devices_recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            it.adapter = mAdapter
        }
        view?.findViewById<View>(R.id.id_fragment_activation_devices_more)?.setOnClickListener { load(false) }
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        // The page advances before the request is sent.
        pageNo = if (isRefresh) 0 else pageNo + 1
        val request = hashMapOf<String, Any?>("type" to arguments?.getInt("type"), "pageNo" to pageNo)
        RepositoryUtils.post(NetConfig.User.SUFFIX_GET_ACTIVATION_DETAILS, request, ActivationDevicesResult::class.java).subscribe({ result ->
            onDevicesList(result.getDataList, isRefresh)
        }, {
            // A failure is handled as an empty page, which undoes the "more" step or clears the
            // list on a refresh.
            onDevicesList(null, isRefresh)
            ToastUtils.requestFailed(it)
        })
    }

    private fun onDevicesList(list: List<ActivationDevices>?, isRefresh: Boolean) {
        // For example, if "more" for page 2 returns nothing, pageNo goes back to 1 and the next
        // tap retries page 2.
        if (VerifyUtils.isNullOrEmpty(list) && !isRefresh) pageNo--
        if (isRefresh) mList.clear()
        list?.let { mList.addAll(it) }
        mAdapter?.replace(mList)
    }

    companion object {
        /**
         * The tab type is set only here, and init and every load read it back from the arguments.
         */
        fun newInstance(type: Int): ActivationDevicesChildFragment {
            val fragment = ActivationDevicesChildFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/** Reply of /cashWithdrawal/getActivationDetails.do. */
private class ActivationDevicesResult {
    var getDataList: List<ActivationDevices>? = null
}
