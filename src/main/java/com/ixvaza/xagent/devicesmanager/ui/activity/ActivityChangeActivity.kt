/*
 * Shows the details of one device passed in the launching intent and lets the user pick one
 * activity from a list fetched through DevicesPresenter, then submits that choice for the device.
 * onCreate runs initView, initListener and initData in that order. The presenter reports back
 * through onGetActiveList and onSetSuccess. The selection lives in the isChecked flags of the
 * adapter's items. On success, the chosen name goes back to the caller under "actName" with
 * RESULT_OK.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.repository.bean.response.ActivityChangeResponse
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.ActivityManager
import com.ixvaza.xagent.component.util.StatusBarUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.adapter.ActivitySelectAdapter
import com.ixvaza.xagent.devicesmanager.presenter.DevicesPresenter
import com.ixvaza.xagent.devicesmanager.repository.bean.request.ActiveARequest
import com.ixvaza.xagent.devicesmanager.repository.bean.request.SetPosActiveRequest
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult
import com.ixvaza.xagent.devicesmanager.view.ActivityChangeIView
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class ActivityChangeActivity : RxAppCompatActivity(), OnRecycleItemClickListener<ActListResult.ActListBean>, ActivityChangeIView {


    override fun onGetList(list: MutableList<ActivityChangeResponse.Data>?, isRefresh: Boolean, isNull: Boolean) {

    }

    /**
     * snNum holds the device's machine number from the intent and is sent as machineNum. actName
     * is recorded at submit time so that onSetSuccess can return it.
     */
    private var snNum: String? = null
    private var actName: String? = null
    var mAdapter: ActivitySelectAdapter? = null
    var mPresenter: DevicesPresenter? = null
    var pageNo = 0
    var request: ActiveARequest? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before initData, so mAdapter exists before the list request whose result
        // fills it.
        setContentView(layoutID())
        initView()
        initListener()
        initData()
    }

    fun initView() {
        ActivityManager.instance.addActivity(this)
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
        // The intent must carry an ActivityChangeResponse.Data under "mData"; if it is absent, the
        // non-null cast throws.
        val mData = intent.getSerializableExtra("mData") as ActivityChangeResponse.Data
        snNum = mData.machineNum
        findViewById<TextView>(R.id.id_item_activity_change_name)?.setText(getString(R.string.text_activity_name, mData.actName));
        findViewById<TextView>(R.id.id_item_activity_change_sn_num)?.setText(getString(R.string.text_sn_num_set, mData.machineNum));
        findViewById<TextView>(R.id.id_item_activity_change_belong_agent)?.setText(getString(R.string.text_belong_agent, mData.agentName));
        // posType "0" selects the first label; any other value, null included, selects the second.
        findViewById<TextView>(R.id.id_item_activity_change_device_type)?.setText(getString(R.string.text_device_type_set, if (mData.posType.equals("0")) "传统POS" else "电签POS"));
        // The network line is hidden when posNetWork is null or empty. Otherwise "2", "4" and "5"
        // map to 2G, 4G and 5G, and any other code fills the string with an empty value.
        if (VerifyUtils.isNullOrEmpty(mData.posNetWork)) {
            findViewById<TextView>(R.id.id_item_activity_pos_net)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.id_item_activity_pos_net)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.id_item_activity_pos_net)?.setText(AppContext.get().getString(R.string.text_device_net, when (mData.posNetWork) {
                "2" -> "2G"
                "4" -> "4G"
                "5" -> "5G"
                else -> ""
            }));
        }
        mAdapter = ActivitySelectAdapter(this)
        findViewById<RecyclerView>(R.id.id_activity_change_rv_view)?.layoutManager = LinearLayoutManager(this).also { it.orientation = LinearLayoutManager.VERTICAL }
        findViewById<RecyclerView>(R.id.id_activity_change_rv_view)?.adapter = mAdapter
    }

    fun initListener() {
        findViewById<ImageView>(R.id.id_back_img)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.id_activiy_change_names_txt)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the name label toggles the list. Only INVISIBLE turns into VISIBLE, and
                // any other state, GONE included, becomes INVISIBLE.
                if (findViewById<RecyclerView>(R.id.id_activity_change_rv_view)?.visibility == View.INVISIBLE) {
                    findViewById<RecyclerView>(R.id.id_activity_change_rv_view)?.visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.id_activity_change_rv_view)?.visibility = View.INVISIBLE
                }
            }
        })
        findViewById<TextView>(R.id.id_activiy_change_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The first checked item wins: its name is saved, a SetPosActiveRequest pairing
                // the device's machine number with the item's actId is sent, and return leaves the
                // handler. The prompt toast below therefore appears only when nothing is checked
                // or the list is null.
                mAdapter?.list?.forEach {
                    if (it.isChecked) {
                        actName = it.actName
                        val request = SetPosActiveRequest()
                        request.machineNum = snNum
                        request.actId = it.actId
                        mPresenter?.setPosActive(request)
                        return
                    }
                }
                ToastUtils.longToast(this@ActivityChangeActivity, "请选择活动名称")
            }
        })
    }

    fun initData() {
        // The presenter receives this activity wrapped in a WeakReference. It is added as a
        // lifecycle observer only after the list request has been issued.
        mPresenter = DevicesPresenter(this, WeakReference(this))
        request = ActiveARequest()
        // The list request carries the logged-in user's objNo as the agent number and
        // NetConfig.merType as the POS type.
        request?.agentNum = UserPreference.user?.objNo
        request?.posType = NetConfig.merType
        mPresenter?.getActiveListA(request!!)
        this.lifecycle.addObserver(mPresenter!!)
    }

    /**
     * Clearing every flag before setting the tapped one keeps at most one item selected. For
     * example, tapping item 2 after item 0 leaves only item 2 checked, and all rows are then
     * redrawn.
     */
    override fun onItemClick(view: View?, position: Int, data: ActListResult.ActListBean?) {
        mAdapter?.list?.forEach { it.isChecked = false }
        data?.isChecked = true
        mAdapter?.notifyDataSetChanged()
    }

    override fun onGetActiveList(list: MutableList<ActListResult.ActListBean>?) {
        // A null or empty result replaces the adapter's contents with an empty list, so earlier
        // items do not stay on screen.
        if (VerifyUtils.isNullOrEmpty(list)) {
            mAdapter?.replace(ArrayList<ActListResult.ActListBean>())
        } else {
            mAdapter?.replace(list!!)
        }
    }

    override fun onSetSuccess() {
        // The name saved at submit time goes back to the caller, and the screen then closes.
        setResult(Activity.RESULT_OK, Intent().putExtra("actName", actName))
        ToastUtils.longToast(this, "变更成功")
        finish()
    }

    fun layoutID(): Int {
        return R.layout.activity_activity_change
    }
}
