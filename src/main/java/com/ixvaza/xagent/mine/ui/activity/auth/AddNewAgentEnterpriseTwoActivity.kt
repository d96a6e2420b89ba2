/*
 * Shows one of three AddAgentEnterpriseTwoFragment forms, built with arguments 0, 1 and 2, in a
 * single container, and switches between them from a radio group. authInitView picks the first
 * form. It uses the supplement record's agencyNatureType when isFromSupplement is set, and index 0
 * otherwise. authInitListener sends later radio changes to addMainTabFragment, which keeps each
 * form in mFragments and hides the previous one instead of removing it.
 */
package com.ixvaza.xagent.mine.ui.activity.auth

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.ui.activity.AuthNewBaseActivity
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseTwoFragment
import com.ixvaza.xagent.uikit.widget.MyRadioGroup

class AddNewAgentEnterpriseTwoActivity : AuthNewBaseActivity() {
    private var mFragmentManager: FragmentManager? = null
    /**
     * Each position in this array is the form index used by mFragments, by newInstance and by the
     * radio mapping, so all three must stay in the same order.
     */
    private val FRAGMENT_TAGS = arrayOf("fragment:epPublic", "fragment:epLegal", "fragment:epNoLegal")
    private val mFragments = arrayOfNulls<Fragment>(FRAGMENT_TAGS.size)
    private var mLastIndex = -1

    override fun authLayoutID(): Int = R.layout.activity_agent_fragment

    override fun authTypeBefore(): Int  = 2

    override fun authInitView() {
        initIDCardOCR()
        initBankCardOCR()
        showTypeLayout()
        setRadioText("对公", "对私法人", "对私非法人")
        if(intent.getBooleanExtra("isFromSupplement", false)){
            //补充
        }else{
            showAllStepLayout()
        }

        // This must be set before the first addMainTabFragment call, because while it is null no
        // transaction is made and no form is added.
        mFragmentManager = supportFragmentManager
        findViewById<LinearLayout>(R.id.id_activity_add_merchant_personal_rb)?.visibility = View.VISIBLE

        if(intent.getBooleanExtra("isFromSupplement", false)){
            val supplement = intent.getSerializableExtra("suppObj") as MyAgentSupplementResult
            // For example, "2" checks id_merchant_type_radio_group_two and opens form 2, while
            // null or any other value leaves the radios untouched and opens form 0.
            when(supplement.agentInfo?.agencyNatureType){
                "1" ->{
                    findViewById<RadioButton>(R.id.id_merchant_type_radio_group_person)?.isChecked = true
                    addMainTabFragment(1)
                }
                "2" ->{
                    findViewById<RadioButton>(R.id.id_merchant_type_radio_group_two)?.isChecked = true
                    addMainTabFragment(2)
                }
                else ->{
                    addMainTabFragment(0)
                }
            }
        }else{
            addMainTabFragment(0)
        }
    }

    private fun addMainTabFragment(index: Int) {
        // A form is looked up in the cache first, then in the manager by tag, which finds a form
        // restored after recreation, and only then built new.
        if (mFragments[index] == null) {
            mFragments[index] = mFragmentManager?.findFragmentByTag(FRAGMENT_TAGS[index])
            if (mFragments[index] == null) {
                when (index) {
                    0 -> mFragments[index] = AddAgentEnterpriseTwoFragment.newInstance(0)
                    1 -> mFragments[index] = AddAgentEnterpriseTwoFragment.newInstance(1)
                    2 -> mFragments[index] = AddAgentEnterpriseTwoFragment.newInstance(2)
                    else -> {
                    }
                }
            }
        }
        val mFragmentTransaction = mFragmentManager?.beginTransaction()
        // Both checks keep a form from being added to the container twice.
        if (!mFragments[index]!!.isAdded && supportFragmentManager.findFragmentByTag(FRAGMENT_TAGS[index]) == null) {
            mFragmentTransaction?.add(R.id.id_activity_agent_fragment, mFragments[index]!!, FRAGMENT_TAGS[index])
        }
        // The old form is hidden only when switching to a different one, and -1 means nothing is
        // shown yet.
        if (index != mLastIndex && mLastIndex != -1) mFragmentTransaction?.hide(mFragments[mLastIndex]!!)
        // commitAllowingStateLoss does not throw if state was already saved, and
        // executePendingTransactions applies the change at once, so isAdded is current on the next
        // call.
        mFragmentTransaction?.show(mFragments[index]!!)?.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        mFragments[index]?.userVisibleHint = true
        mLastIndex = index
    }

    override fun authInitListener() {
        findViewById<MyRadioGroup>(R.id.id_merchant_type_radio_group)?.setOnCheckedChangeListener(object : MyRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MyRadioGroup?, checkedId: Int) {
                when (checkedId) {
                    // Radio ids map to form indices here, and any other id is ignored.
                    R.id.id_merchant_type_radio_group_one -> addMainTabFragment(0)
                    R.id.id_merchant_type_radio_group_person -> addMainTabFragment(1)
                    R.id.id_merchant_type_radio_group_two ->  addMainTabFragment(2)
                }
            }
        })
    }

    override fun authInitData() {

    }
}
