/*
 * Builds a two-tab screen that pages between two ActivationDevicesChildFragment instances inside a
 * NoScrollViewPager driven by a SegmentTabLayout. initView fills the adapter and the tab labels,
 * initListener routes tab taps back to this activity, and onTabSelect moves the pager, so tab
 * order and fragment order must stay the same.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.common.base.PageFragmentAdapter
import com.ixvaza.xagent.devicesmanager.ui.fragment.ActivationDevicesChildFragment
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.uikit.widget.NoScrollViewPager
import com.ixvaza.xagent.uikit.widget.SegmentTabLayout

class ActivationDevicesActivity : BaseActivity(), SegmentTabLayout.OnTabSelectListener {


    var tabPagerAdapter: PageFragmentAdapter? = null

    override fun initView() {
        setCenterTitle(R.string.text_activation_devices_query)
        setLeftImageView(R.drawable.icon_nav_back)

        tabPagerAdapter = PageFragmentAdapter(supportFragmentManager)
        // The first label depends on the stored DQ type: "1" picks the dp POS string and any other
        // value picks the big POS string, while the second label is always the mPOS string.
        val array = arrayOf(
                if (UserPreference.getDQType() == "1") resources.getString(R.string.text_dp_pos_activation_devices)
                else resources.getString(R.string.text_big_pos_activation_devices),
                resources.getString(R.string.text_mpos_activation_devices))

        // Fragments are added in the same order as array, so tab position n shows the fragment
        // created with newInstance(n).
        tabPagerAdapter?.addFrag(ActivationDevicesChildFragment.newInstance(0), array[0])
        tabPagerAdapter?.addFrag(ActivationDevicesChildFragment.newInstance(1), array[1])

        findViewById<NoScrollViewPager>(R.id.id_activity_activation_devices_viewpager)?.adapter = tabPagerAdapter
        findViewById<SegmentTabLayout>(R.id.id_activity_activation_devices_tablayout)?.setTableStrs(array)
        findViewById<SegmentTabLayout>(R.id.id_activity_activation_devices_tablayout).build()
    }

    override fun initListener() {
        findViewById<SegmentTabLayout>(R.id.id_activity_activation_devices_tablayout)?.setOnTabSelectListener(this)
    }

    override fun initData() {
    }

    /**
     * The tab position is used directly as the pager index; tapping the second tab gives 1 and
     * shows the fragment built with newInstance(1).
     */
    override fun onTabSelect(position: Int) {
        findViewById<NoScrollViewPager>(R.id.id_activity_activation_devices_viewpager)?.setCurrentItem(position)
    }

    override fun layoutID(): Int = R.layout.activity_activation_devices
}
