/*
 * Shows a paged list of businesses and an add button that either starts a new merchant entry or
 * resumes a saved one. Tapping add fetches the saved step state through CommonApi.getStep, and
 * stepInfo takes over on success. With no saved objNo, the first add screen opens. Otherwise a
 * dialog offers two choices: delete the saved step and start over, or resume at a screen chosen
 * from step and nature, with stored fields passed as intent extras. Tab selection switches the
 * pager page and shows the add label only on the first tab.
 */
package com.ixvaza.xagent.businessmanager.ui.activity

import android.content.Intent
import android.view.View

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.repository.bean.StepBean
import com.ixvaza.xagent.businessmanager.repository.bean.request.DeleteStepRequest
import com.ixvaza.xagent.businessmanager.repository.bean.request.StepRequest
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseFourActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseThreeActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseTwoActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantOneActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantPersonalFourActivity
import com.ixvaza.xagent.businessmanager.ui.fragment.BusinessManagerChildFragment
import com.ixvaza.xagent.businessmanager.view.GetStepIView
import com.ixvaza.xagent.businessmanager.view.InTotalIView
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.common.base.PageFragmentAdapter
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.uikit.widget.NoScrollViewPager
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.SegmentTabLayout

class BusinessManagerActivity: BaseActivity(), SegmentTabLayout.OnTabSelectListener {

    /**
     * Built in initView and holds the BusinessManagerChildFragment page shown by the pager.
     */
    var tabPagerAdapter: PageFragmentAdapter? = null

    override fun layoutID(): Int = R.layout.activity_business_manager

    override fun initView() {
        setCenterTitle(R.string.text_business_manager)
        setLeftImageView(R.drawable.icon_nav_back)
        setRightTextView("添加")
        tabPagerAdapter = PageFragmentAdapter(supportFragmentManager)
        // The first tab title depends on whether UserPreference.DQType equals "1".
        val title = arrayOf(if (UserPreference.DQType == "1")resources.getString(R.string.text_dp_mos_business) else resources.getString(R.string.text_big_mos_business),
                resources.getString(R.string.text_mpos_business))
        tabPagerAdapter?.addFrag(BusinessManagerChildFragment.newInstance(5),title[0])
        findViewById<NoScrollViewPager>(R.id.id_activity_business_manager_viewpager)?.adapter = tabPagerAdapter
    }

    override fun initListener() {
        setBtnRightListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The same "1" value is passed to DeleteStepRequest when the saved step is
                // removed.
                val request = StepRequest("1")
                CommonApi.getStep(this@BusinessManagerActivity, request, object : GetStepIView{
                    override fun onSuccess(result: StepBean) {
                        stepInfo(result)
                    }
                })
            }
        })

    }

    override fun initData() {

    }

    fun stepInfo(result: StepBean) {
        // A null objNo means no saved entry, so the first screen opens with no dialog and no
        // extras.
        if(result.objNo == null ){
            openActivity(AddMerchantOneActivity::class.java)
        }else {
            // The left button deletes and restarts, and the right button resumes.
            CenterDialog.cooperationPartnerDialog(this, object : OverallDiglog.ButtonOnClickListener(){
                override fun onLeftClick(dialog: OverallDiglog?) {
                    dialog?.dismiss()
                    // The first screen opens only after deleteStep reports success, so nothing
                    // starts if the delete does not succeed.
                    CommonApi.deleteStep(this@BusinessManagerActivity, DeleteStepRequest(result.objNo, "1"), object : InTotalIView{
                        override fun onSuccess() {
                            startActivity(Intent(this@BusinessManagerActivity, AddMerchantOneActivity::class.java))
                        }
                    })
                }

                override fun onRightClick(dialog: OverallDiglog?) {
                    dialog?.dismiss()
                    result?.let { bean ->
                        val intent =
                                when(bean.step) {
                                    "6" -> {
                                        if (result.nature == "1") Intent(this@BusinessManagerActivity, AddMerchantOneActivity::class.java)
                                        else Intent(this@BusinessManagerActivity, AddMerchantEnterpriseTwoActivity::class.java).putExtra("enterType", result.nature)
                                    }
                                    "7" -> {
                                        if (result.nature == "1") Intent(this@BusinessManagerActivity, AddMerchantPersonalFourActivity::class.java)
                                        else Intent(this@BusinessManagerActivity, AddMerchantEnterpriseThreeActivity::class.java).putExtra("enterType", result.nature)
                                    }
                                    "8" -> {
                                        if (result.nature == "1") Intent(this@BusinessManagerActivity, AddMerchantPersonalFourActivity::class.java)
                                        else Intent(this@BusinessManagerActivity, AddMerchantEnterpriseFourActivity::class.java)
                                    }
                                    else -> Intent(this@BusinessManagerActivity, AddMerchantOneActivity::class.java)
                        }
                        // merNo is attached in every branch, including the fallback to the first
                        // screen.
                        intent.putExtra("merNo", result.objNo)

                        // accountType is passed only for nature "0" or "2" at step "7" or "8",
                        // which are the enterprise three and four targets.
                        if ((result.nature == "0" || result.nature == "2")) {
                            if (result.step == "7" || result.step == "8") {
                                intent.putExtra("accountType", result.accountType)
                            }
                        }

                        // At step "6" the enterprise two screen gets merName and objName under its
                        // own keys.
                        if ((result.nature == "0" || result.nature == "2")) {
                            if(result.step == "6") {
                                intent.putExtra("enterpriseSecondMerName", result.merName)
                                intent.putExtra("enterpriseSecondLegalName", result.objName)
                            }
                        }

                        // For nature "1" at step "6" or "7", the legal name and identity number go
                        // to the first screen or personal four.
                        if (result?.nature == "1" && (result.step == "6" || result.step == "7")) {
                            intent.putExtra("LegalName", result.objName)
                            intent.putExtra("legalCerno", result.identityNum)
                        }

                        // merType is added only when non-empty. For example, step "8" with nature
                        // "0" carries merNo, accountType and, if present, merchantMerType.
                        if(!VerifyUtils.isNullOrEmpty(result.merType)){
                            intent.putExtra("merchantMerType", result.merType)
                        }

                        startActivity(intent)
                    }
                }
            })

        }
    }

    override fun onTabSelect(position: Int) {
        // The add label appears only on tab 0, and the other tabs clear it to an empty string.
        setRightTextView(if (position == 0) "添加" else "")
        // The pager page follows the selected tab position.
        findViewById<NoScrollViewPager>(R.id.id_activity_business_manager_viewpager).currentItem = position
    }
}
