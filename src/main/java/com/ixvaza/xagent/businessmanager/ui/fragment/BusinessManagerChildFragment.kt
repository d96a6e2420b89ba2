package com.ixvaza.xagent.businessmanager.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseFragment

/** Merchant list tab of BusinessManagerActivity; type is the POS type the tab stands for. */
class BusinessManagerChildFragment : BaseFragment() {
    override fun layoutID() = R.layout.fragment_shell
    override fun init(view: View?) {
        view?.findViewById<TextView>(R.id.id_fragment_shell_text)?.setText(R.string.business_title_business_child)
    }

    companion object {
        fun newInstance(type: Int): BusinessManagerChildFragment {
            val fragment = BusinessManagerChildFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
