/*
 * Shows either a personal form (AddAgentPersonalOneFragment, index 0) or an enterprise form
 * (AddAgentEnterpriseOneFragment, index 1) in one container, and switches between them from a
 * radio group. authInitView first fetches the fragment manager. It then opens the enterprise form
 * when the supplement record's agencyNature is "0" and the personal form otherwise. Radio changes
 * go to addMainTabFragment, which caches each form, adds it once under its tag and hides the
 * previous one.
 */
package com.ixvaza.xagent.mine.ui.activity.auth

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.widget.RadioButton

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.ui.activity.AuthNewBaseActivity
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseOneFragment
import com.ixvaza.xagent.mine.ui.fragment.AddAgentPersonalOneFragment
import com.ixvaza.xagent.uikit.widget.MyRadioGroup

class AddNewAgentOneActivity : AuthNewBaseActivity() {
    private var mFragmentManager: FragmentManager? = null
    /**
     * Index 0 holds the personal tag and index 1 the enterprise tag, matching the cases in
     * addMainTabFragment.
     */
    private val FRAGMENT_TAGS = arrayOf("fragment:personal", "fragment:enterprise")
    private val mFragments = arrayOfNulls<Fragment>(FRAGMENT_TAGS.size)
    private var mLastIndex = -1

    override fun authLayoutID(): Int = R.layout.activity_agent_fragment

    override fun authTypeBefore(): Int  = 1

    override fun authInitView() {
        initIDCardOCR()
        initIDCardOCRCallBack()
        showTypeLayout()
        if(intent.getBooleanExtra("isFromSupplement", false)){
            //补充
        }else{
            showAllStepLayout()
        }

        // This is needed before addMainTabFragment runs, which shows nothing while it is null.
        mFragmentManager = supportFragmentManager

        if(intent.getBooleanExtra("isFromSupplement", false)){
            val supplement = intent.getSerializableExtra("suppObj") as MyAgentSupplementResult
            // Only agencyNature "0" selects the enterprise form and its radio, while "1", null or
            // a missing agentInfo all fall back to index 0.
            if(supplement.agentInfo?.agencyNature == "0"){
                findViewById<RadioButton>(R.id.id_merchant_type_radio_group_two)?.isChecked = true
                addMainTabFragment(1)
            }else{
                addMainTabFragment(0)
            }
        }else{
            addMainTabFragment(0)
        }
    }

    private fun addMainTabFragment(index: Int) {
        // A form is taken from the cache, else from the manager by tag after recreation, else
        // built new.
        if (mFragments[index] == null) {
            mFragments[index] = mFragmentManager?.findFragmentByTag(FRAGMENT_TAGS[index])
            if (mFragments[index] == null) {
                when (index) {
                    0 -> mFragments[index] = AddAgentPersonalOneFragment()
                    1 -> mFragments[index] = AddAgentEnterpriseOneFragment()
                    else -> {
                    }
                }
            }
        }
        val mFragmentTransaction = mFragmentManager?.beginTransaction()
        if (!mFragments[index]!!.isAdded && supportFragmentManager.findFragmentByTag(FRAGMENT_TAGS[index]) == null) {
            mFragmentTransaction?.add(R.id.id_activity_agent_fragment, mFragments[index]!!, FRAGMENT_TAGS[index])
        }
        // Reselecting the form already shown skips the hide, and -1 means none was shown yet.
        if (index != mLastIndex && mLastIndex != -1) mFragmentTransaction?.hide(mFragments[mLastIndex]!!)
        mFragmentTransaction?.show(mFragments[index]!!)?.commitAllowingStateLoss()
        // This runs the commit now so that isAdded is accurate on the next switch.
        supportFragmentManager.executePendingTransactions()
        mFragments[index]?.userVisibleHint = true
        mLastIndex = index
    }

    override fun authInitListener() {
        findViewById<MyRadioGroup>(R.id.id_merchant_type_radio_group)?.setOnCheckedChangeListener(object : MyRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MyRadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.id_merchant_type_radio_group_one -> addMainTabFragment(0)
                    R.id.id_merchant_type_radio_group_two -> addMainTabFragment(1)
                }
            }
        })
    }

    override fun authInitData() {

    }
}
