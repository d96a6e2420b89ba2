/*
 * Shows one cooperation partner read-only: initView sets the back icon and title, then fills the
 * number, name and phone views from the intent extras through format strings; listeners and data
 * loading are left empty.
 */
package com.ixvaza.xagent.businessmanager.ui.activity

import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

/**
 * One cooperation partner: the number, name and phone the list row passed as extras.
 */
class CooperationPartnerActivity : BaseActivity() {
    override fun layoutID() = R.layout.activity_cooperation_partner

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.text_cooperation_partner)
        // A missing extra becomes an empty string, so the format string shows a blank value
        // instead of "null".
        findViewById<TextView>(R.id.id_activity_cooperation_partner_num)?.text = getString(R.string.business_partner_num, intent.getStringExtra("agentNum") ?: "")
        findViewById<TextView>(R.id.id_activity_cooperation_partner_name)?.text = getString(R.string.business_partner_name, intent.getStringExtra("agentName") ?: "")
        findViewById<TextView>(R.id.id_activity_cooperation_partner_phone)?.text = getString(R.string.business_partner_phone, intent.getStringExtra("linkPhone") ?: "")
    }

    override fun initListener() {}

    override fun initData() {}
}
