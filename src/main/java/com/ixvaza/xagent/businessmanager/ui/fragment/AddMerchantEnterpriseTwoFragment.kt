package com.ixvaza.xagent.businessmanager.ui.fragment

import android.view.View
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseFragment

/** Enterprise merchant step two form: only named as an AuthPresenter constructor type. */
class AddMerchantEnterpriseTwoFragment : BaseFragment() {
    override fun layoutID() = R.layout.fragment_shell
    override fun init(view: View?) {
        view?.findViewById<TextView>(R.id.id_fragment_shell_text)?.setText(R.string.business_title_add_merchant_enterprise_two)
    }
}
