package com.ixvaza.xagent.wealth.ui.fragment

import android.view.View
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.BaseFragment

/**
 * Wealth tab (tab 1 of MainActivity): shows the current account type, 传统 for NetConfig.merType
 * "0" and 电签 otherwise; refreshMerTypeData() is called when the type is switched.
 */
class WealthFragment : BaseFragment() {

    override fun layoutID() = R.layout.fragment_wealth

    override fun init(view: View?) {
        showMerType(view)
    }

    fun refreshMerTypeData() {
        showMerType(view)
    }

    private fun showMerType(root: View?) {
        root?.findViewById<TextView>(R.id.id_fragment_wealth_mer_type)?.text =
                getString(R.string.wealth_mer_type, if (NetConfig.merType == "0") "传统" else "电签")
    }
}
