package com.ixvaza.xagent.mine.ui.activity.auth

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.ui.activity.AuthNewBaseActivity
import com.ixvaza.xagent.mine.ui.fragment.AddAgentPersonalTwoFragment

class AddNewAgentPersonTwoActivity : AuthNewBaseActivity() {
    override fun authLayoutID(): Int = R.layout.activity_agent_fragment

    override fun authTypeBefore(): Int  = 2

    private var mFragment: AddAgentPersonalTwoFragment? = null

    override fun authInitView() {
        initBankCardOCR()
        if(intent.getBooleanExtra("isFromSupplement", false)){
            //补充
        }else{
            showAllStepLayout()
        }
        // This screen has a single form with no switching. After recreation the form the manager
        // restored under its tag is reused, not added a second time.
        mFragment = supportFragmentManager.findFragmentByTag("fragment:personal") as AddAgentPersonalTwoFragment? ?: AddAgentPersonalTwoFragment()
        val mFragmentTransaction = supportFragmentManager?.beginTransaction()
        if (!mFragment!!.isAdded) mFragmentTransaction?.add(R.id.id_activity_agent_fragment, mFragment!!, "fragment:personal")
        mFragmentTransaction?.show(mFragment!!)?.commitAllowingStateLoss()
        // Runs the commit immediately so the fragment is attached before userVisibleHint is set.
        supportFragmentManager.executePendingTransactions()
        mFragment?.userVisibleHint = true
    }

    override fun authInitData() {

    }

    override fun authInitListener() {
    }
}
