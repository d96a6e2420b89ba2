package com.ixvaza.xagent.businessmanager.ui.fragment

import android.view.View
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseFragment

/** Merchant list tab of BusinessManagerActivity (type: the POS type the tab stands for). */
class BusinessManagerChildFragment : BaseFragment() {
    override fun layoutID() = R.layout.fragment_shell
    override fun init(view: View?) {
        view?.findViewById<TextView>(R.id.id_fragment_shell_text)?.setText(R.string.business_title_business_child)
    }

    companion object {
        fun newInstance(@Suppress("UNUSED_PARAMETER") type: Int) = BusinessManagerChildFragment()
    }
}
