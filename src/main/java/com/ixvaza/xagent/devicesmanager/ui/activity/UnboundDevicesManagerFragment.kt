/*
 * Shows the unbound devices of one POS type as a paged list. newInstance stores posType, applyType
 * and orginId as arguments. Every load reads those arguments, copies the current filters and adds
 * pageNo, then posts directly through RepositoryUtils without a presenter. onDevicesList then
 * appends to mList or replaces it, and gives the whole list to the adapter. setFragmentData swaps
 * in new filters and reloads from page 0. "More" keeps the current filters.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.adapter.AgentDevicesAdapter
import com.ixvaza.xagent.devicesmanager.repository.bean.AgentPosDevicesBean
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.uikit.widget.ToastUtils

/**
 * 未绑定设备: the devices of one POS type, a page at a time; setFragmentData sets the screen
 * dialog's filters and reloads from the first page.
 */
class UnboundDevicesManagerFragment : BaseFragment(), OnRecycleItemClickListener<AgentPosDevicesBean> {

    private var mAdapter: AgentDevicesAdapter? = null
    private val mList = ArrayList<AgentPosDevicesBean>()
    private var pageNo = 0
    /**
     * This stays empty until setFragmentData, so the first load sends no filter keys.
     */
    private var filters: Map<String, String?> = emptyMap()

    override fun layoutID() = R.layout.fragment_unbound_devices_manager

    override fun init(view: View?) {
        mAdapter = AgentDevicesAdapter(this)
        view?.findViewById<RecyclerView>(R.id.id_fragment_unbound_devices_recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            it.adapter = mAdapter
        }
        view?.findViewById<View>(R.id.id_fragment_unbound_devices_more)?.setOnClickListener { load(false) }
        load(true)
    }

    /**
     * All six filters are replaced together. Null values stay as entries in the map.
     */
    fun setFragmentData(reginName: String?, merName: String?, brandName: String?, deviceNo: String?, devicesStatus: String?, devicesModel: String?) {
        filters = mapOf("reginName" to reginName, "merName" to merName, "brandName" to brandName,
                "deviceNo" to deviceNo, "devicesStatus" to devicesStatus, "devicesModel" to devicesModel)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        pageNo = if (isRefresh) 0 else pageNo + 1
        // The filters are copied so the keys added below never change the stored map. The keys
        // added after the copy win if they repeat a filter name.
        val request = HashMap<String, Any?>(filters)
        // Bundle.getInt gives 0 for a missing key. The value is sent as a string, for example "2"
        // rather than 2.
        request["posType"] = arguments?.getInt("posType")?.toString()
        request["applyType"] = arguments?.getString("applyType")
        // The argument stored as "orginId" is sent to the server as "id".
        request["id"] = arguments?.getString("orginId")
        request["pageNo"] = pageNo
        RepositoryUtils.post(NetConfig.Devices.SUFFIX_GET_UNBOUND_DEVICES_DETAILS, request, DevicesListResult::class.java).subscribe({ result ->
            onDevicesList(result.getDataList, isRefresh)
        }, {
            // A failure is handled like an empty reply. It steps back the page after "more" and
            // clears the list after a refresh.
            onDevicesList(null, isRefresh)
            ToastUtils.requestFailed(it)
        })
    }

    private fun onDevicesList(list: List<AgentPosDevicesBean>?, isRefresh: Boolean) {
        // As an example, if "more" for page 3 returns nothing, pageNo goes back to 2 and the next
        // tap asks for 3 again.
        if (VerifyUtils.isNullOrEmpty(list) && !isRefresh) pageNo--
        if (isRefresh) mList.clear()
        list?.let { mList.addAll(it) }
        mAdapter?.replace(mList)
    }

    /** Rows only show the device; nothing opens from them. */
    override fun onItemClick(view: View?, position: Int, data: AgentPosDevicesBean?) {}

    companion object {
        /**
         * Every load reads these arguments, so the fragment must be created here for posType,
         * applyType and orginId to be sent.
         */
        fun newInstance(posType: Int, applyType: String?, orginId: String?): UnboundDevicesManagerFragment {
            val fragment = UnboundDevicesManagerFragment()
            val bundle = Bundle()
            bundle.putInt("posType", posType)
            bundle.putString("applyType", applyType)
            bundle.putString("orginId", orginId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/** Reply of /formalPos/getUnboundPos.do. */
private class DevicesListResult {
    var getDataList: List<AgentPosDevicesBean>? = null
}
