/*
 * Hosts a pager built from intent extras that holds one UnboundDevicesManagerFragment. The
 * right-hand title button opens a filter dialog, and its choices go to that fragment only while
 * the tab field type is 0. onTabSelect updates type and moves the pager, so initView must run
 * first to create the fragment and adapter.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity

import android.view.View

import com.ixvaza.xagent.R
import com.ixvaza.xagent.common.widget.UnboundDevicesScreenDialog
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.common.base.PageFragmentAdapter
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.uikit.widget.NoScrollViewPager
import com.ixvaza.xagent.uikit.widget.SegmentTabLayout

//未绑定设备
class UnboundDevicesManagerActivity : BaseActivity(), SegmentTabLayout.OnTabSelectListener {
    /**
     * Holds the last selected tab position and gates forwarding of filter results to
     * unboundFragment.
     */
    var type: Int = 0
    /**
     * Created in initView; the dialog listener reaches it through a safe call, so a null value
     * just drops the filter.
     */
    var unboundFragment: UnboundDevicesManagerFragment?=null
    var tabPagerAdapter: PageFragmentAdapter? = null

    override fun layoutID(): Int = R.layout.activity_unbound_devices_manager

    override fun initView() {

        setCenterTitle(R.string.text_allocation_select_devices)
        setRightTextView(R.string.text_screen)
        setLeftImageView(R.drawable.icon_nav_back)
        var orginId = intent.getStringExtra("id")
        var applyType = intent.getStringExtra("applyType")
        tabPagerAdapter = PageFragmentAdapter(supportFragmentManager)
        // The first title depends on UserPreference.DQType equalling "1"; only mTitles[0] is used
        // when the page is added.
        val mTitles = arrayOf(if ("1" == UserPreference.DQType) {
            resources.getString(R.string.text_dpPos)
        } else {
            resources.getString(R.string.text_DPos)
        }
                , "MPOS")
        // A missing id extra becomes an empty string, while applyType is passed to the fragment as
        // is, including null.
        if (orginId == null) orginId = ""

        // This local is separate from the field type, so the field stays 0 until onTabSelect
        // changes it. A missing posType extra throws at the !!, and a non-numeric one throws
        // NumberFormatException.
        var posType = intent.getStringExtra("posType")?.toInt()!!
        unboundFragment = UnboundDevicesManagerFragment.newInstance(posType,applyType,orginId)
        tabPagerAdapter?.addFrag(unboundFragment!!,  mTitles[0])
        findViewById<NoScrollViewPager>(R.id.id_activity_unbound_devices_manager_viewpager)?.adapter = tabPagerAdapter
    }

    override fun initListener() {
        setBtnRightListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                UnboundDevicesScreenDialog(this@UnboundDevicesManagerActivity)
                        .setScreenListener(object :UnboundDevicesScreenDialog.OnBoundDevicesScreenListener{
                            // Six of the seven selected values are passed on to setFragmentData in
                            // this order.
                            override fun onConfirmSelect(devicesType: String?, reginName: String?, merName: String?, brandName: String?, deviceNo: String?, devicesStatus: String?, devicesModel: String?) {
                                if (type ==0){
                                    unboundFragment?.setFragmentData(reginName,merName,brandName,deviceNo,devicesStatus,devicesModel)
                                }

                            }
                        })
                        .show()
            }

        })
    }

    override fun initData() {
    }

    /**
     * Stores the position before switching pages so later dialog confirmations see the current
     * tab.
     */
    override fun onTabSelect(position: Int) {
        type = position
        findViewById<NoScrollViewPager>(R.id.id_activity_unbound_devices_manager_viewpager).currentItem = position
    }
}
