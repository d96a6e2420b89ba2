/*
 * Lets the user pick rate and surcharge templates for one or both template kinds and saves them
 * for an agent. The intent flags m0Rate (traditional, model type "0") and m4Rate (merchant-info,
 * model type "4") decide which sections show, which are checked and which fields are sent. Each
 * pick opens a picker activity under its own request code. onActivityResult stores the returned
 * bean in the matching field and shows its name. On confirm, a TemplateBean goes to the presenter,
 * which answers through onSave; that may offer to open vouchers before the activity finishes.
 */
package com.ixvaza.xagent.mine.ui.activity.auth

import android.content.Intent
import android.view.View

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.presenter.AgentInfoManagerPresenter
import com.ixvaza.xagent.businessmanager.repository.bean.TemplateBean
import com.ixvaza.xagent.businessmanager.ui.activity.AuthNewBaseActivity
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.common.bean.OpenVoucherRequest
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.common.callback.ButtonOnClickListener
import com.ixvaza.xagent.component.util.NoDoubleClickListener
import com.ixvaza.xagent.component.util.RxBus
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.kernel.network.LoadListener
import com.ixvaza.xagent.mine.view.SelectRateInfoIView
import com.ixvaza.xagent.ratemould.repository.bean.DzRateBean
import com.ixvaza.xagent.ratemould.repository.bean.FeeRateMould
import com.ixvaza.xagent.ratemould.repository.bean.RateMould
import com.ixvaza.xagent.ratemould.repository.bean.response.VoucherHintResult
import com.ixvaza.xagent.ratemould.ui.activity.FeeRateMouldActivity
import com.ixvaza.xagent.ratemould.ui.activity.RateMouldActivity
import com.ixvaza.xagent.uikit.widget.ToastUtils

import kotlinx.android.synthetic.main.activity_select_rate_info.*

import java.lang.ref.WeakReference

//选择费率信息
class SelectRateInfoActivity : AuthNewBaseActivity(), SelectRateInfoIView {

    /**
     * Merchant-info rate template from the REQUEST_RATE_MOULD_CODE result; rateMouldT below is the
     * traditional one from REQUEST_RATE_MOULD_CODE_T. Only modelno goes into the TemplateBean.
     */
    var rateMould: RateMould? = null
    var rateMouldT: RateMould? = null
    //费率模板
    var feeRateMould: FeeRateMould? = null
    var feeRateMouldT: FeeRateMould? = null
    //底转模板
    var dzRateMould: DzRateBean? = null
    var dzRateMouldT: DzRateBean? = null

    /**
     * Created in authInitData; the confirm handler calls it with ?., so a save is only sent once
     * this is set.
     */
    var mPresenter: AgentInfoManagerPresenter? = null
    /**
     * Read once in authInitView. The pair sets section visibility, which checks run on confirm,
     * merType, which template numbers are sent and the voucher type in onSave.
     */
    private var m0Rate: Boolean = false
    private var m4Rate: Boolean = false

    /**
     * Codes without a suffix belong to the merchant-info section and the _T codes (11–13) to the
     * traditional one. onActivityResult relies on the code alone to route each result, since both
     * sections share the same picker activities.
     */
    val REQUEST_RATE_MOULD_CODE = 1
    val REQUEST_FEE_RATE_MOULD_CODE = 2
    val REQUEST_DZ_RATE_MOULD_CODE = 3

    val REQUEST_RATE_MOULD_CODE_T = 11
    val REQUEST_FEE_RATE_MOULD_CODE_T = 12
    val REQUEST_DZ_RATE_MOULD_CODE_T = 13

    /**
     * Read from the "merNo" extra and sent as agentNum in both the TemplateBean and the
     * OpenVoucherRequest; it is null if the extra is absent.
     */
    private var merNo: String? = ""

    override fun authInitView() {
        merNo = intent.getStringExtra("merNo")
        m0Rate = intent.getBooleanExtra("m0Rate", false)
        m4Rate = intent.getBooleanExtra("m4Rate", false)
        showAllStepLayout()
        // A false flag hides its section with GONE. With both flags false, neither section shows
        // and confirm saves with merType "4" and no template numbers.
        id_activity_tradition_pos_select_rate_info_ll?.visibility = if (m0Rate) View.VISIBLE else View.GONE
        id_activity_dp_select_rate_info_ll?.visibility = if (m4Rate) View.VISIBLE else View.GONE
    }

    override fun authInitListener() {
        //商户信息模板费率查找
        id_select_dp_template_rate_find?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SelectRateInfoActivity, RateMouldActivity::class.java)
                intent.putExtra("modeltype", "4")
                openActivity(intent, REQUEST_RATE_MOULD_CODE)
            }
        })
        id_select_dp_template_rate_tv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SelectRateInfoActivity, RateMouldActivity::class.java)
                intent.putExtra("modeltype", "4")
                openActivity(intent, REQUEST_RATE_MOULD_CODE)
            }
        })
        //商户信息模板附加费率查找
        id_select_dp_surcharge_rate_tv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // FeeRateMouldActivity gets no modeltype extra. Only the request code decides
                // whether the result fills feeRateMould or feeRateMouldT.
                openActivity(FeeRateMouldActivity::class.java, REQUEST_FEE_RATE_MOULD_CODE)
            }
        })
        id_select_dp_surcharge_rate_find?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(FeeRateMouldActivity::class.java, REQUEST_FEE_RATE_MOULD_CODE)
            }
        })
        //传统pos模板费率查找
        id_select_template_rate_tv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SelectRateInfoActivity, RateMouldActivity::class.java)
                intent.putExtra("modeltype", "0")
                openActivity(intent, REQUEST_RATE_MOULD_CODE_T)
            }
        })
        id_select_template_rate_find?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SelectRateInfoActivity, RateMouldActivity::class.java)
                intent.putExtra("modeltype", "0")//模板类型(0代表传统模板,4代表商户信息模板)
                openActivity(intent, REQUEST_RATE_MOULD_CODE_T)
            }
        })
        //传统pos模板附加费率查找
        id_select_surcharge_rate_tv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(FeeRateMouldActivity::class.java, REQUEST_FEE_RATE_MOULD_CODE_T)
            }
        })
        id_select_surcharge_rate_find?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(FeeRateMouldActivity::class.java, REQUEST_FEE_RATE_MOULD_CODE_T)
            }
        })

        //点击确定按钮时判断用户选择的是什么模板，需要保存哪些费率信息
        id_select_template_add_rate_bt?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                //商户传统模板
                if (m0Rate) {
                    // Checks the text shown in the field, not the stored bean. That text is only
                    // set in onActivityResult from modelname. The traditional section is checked
                    // first, so its message wins when both sections are incomplete.
                    if (VerifyUtils.isNullOrEmpty(id_select_template_rate_tv?.text.toString())) {
                        ToastUtils.longToast(AppContext.get(), R.string.text_please_select_agent_rate_mould)
                        return
                    } else if (VerifyUtils.isNullOrEmpty(id_select_surcharge_rate_tv?.text.toString())) {
                        ToastUtils.longToast(AppContext.get(), R.string.text_please_select_fee_rate_mould)
                        return
                    }
                }
                //商户信息模板
                if (m4Rate) {
                    if (VerifyUtils.isNullOrEmpty(id_select_dp_template_rate_tv?.text.toString())) {
                        ToastUtils.longToast(AppContext.get(), R.string.text_please_select_agent_rate_mould)
                        return
                    } else if (VerifyUtils.isNullOrEmpty(id_select_dp_surcharge_rate_tv?.text.toString())) {
                        ToastUtils.longToast(AppContext.get(), R.string.text_please_select_fee_rate_mould)
                        return
                    }
                }
                val templateBean = TemplateBean()
                // Traditional wins: with both flags true, merType is "0", yet both template groups
                // below are still filled in.
                templateBean.merType = if (m0Rate) "0" else "4"
                //商户信息模板
                if (m4Rate) {
                    templateBean.arMark = rateMould?.modelno//代理商费率模板号
                    templateBean.fjArMark = feeRateMould?.modelno//代理商附加费率模板编号
                    // The bottom-transfer number is always the constant "DZ00"; dzRateMould is not
                    // consulted here.
                    templateBean.dzArMark = "DZ00"//底转编号
                }
                //传统pos模板
                if (m0Rate) {
                    templateBean.ctArMark = rateMouldT?.modelno//代理商传统费率模板号
                    templateBean.ctFjArMark = feeRateMouldT?.modelno//代理商传统附加费率模板编号
                    templateBean.ctDzArMark = "DZ00"//底转编号
                }
                templateBean.agentNum = merNo
                // The outcome comes back through onSave, which this view implements.
                mPresenter?.saveTemplateInfo(templateBean)
            }

        })

    }

    override fun authInitData() {
        // The presenter gets only a weak reference to this view. Adding it as a lifecycle observer
        // lets it follow this activity's lifecycle.
        mPresenter = AgentInfoManagerPresenter(this, WeakReference(this))
        lifecycle.addObserver(mPresenter!!)
    }

    override fun authTypeBefore(): Int = 4

    override fun authLayoutID(): Int = R.layout.activity_select_rate_info

    /**
     * Always shows the success toast and posts true under "refresh_agent_list" so RxBus
     * subscribers reload the agent list. It then either offers vouchers, when isTips() is "1", or
     * finishes at once.
     */
    override fun onSave(result: VoucherHintResult?) {
        ToastUtils.longToast(AppContext.get(), R.string.text_add_success)
        RxBus.get().post("refresh_agent_list", true)
        if ("1" == result?.isTips()) {
            CenterDialog.voucherDialog(this@SelectRateInfoActivity, false, object : ButtonOnClickListener {
                override fun onYesOnClick() {
                    var type: String = ""
                    // Voucher type from the flags: both true gives "1"; only m4Rate gives "4";
                    // only m0Rate, or neither, gives "0". Example: m0Rate=false, m4Rate=true sends
                    // "4".
                    if (m4Rate && m0Rate) {
                        type = "1"
                    } else if (m4Rate && !m0Rate) {
                        type = "4"
                    } else {
                        type = "0"
                    }
                    val request = OpenVoucherRequest().apply {
                        this.type = type
                        this.agentNum = merNo
                    }
                    // In the listener shown, finish is only called after the load finishes. The
                    // activity stays open until then.
                    CommonApi.openVoucher(this@SelectRateInfoActivity, request, object : LoadListener {
                        override fun onLoadFinish(data: Any?) {
                            showToast("抵用券开启成功")
                            finish()
                        }
                    })
                }

                // Declining closes the screen without requesting vouchers.
                override fun onNoOnClick() {
                    finish()
                }

            })
        } else {
            finish()
        }


    }

    /**
     * Every branch needs RESULT_OK, so a cancelled picker keeps the earlier choice and text. The
     * casts are non-null, so the picker must return a bean of the matching type under the "data"
     * extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_RATE_MOULD_CODE && resultCode == RESULT_OK) {//商户信息模板费率模板
            rateMould = data?.getSerializableExtra("data") as RateMould
            id_select_dp_template_rate_tv?.text = rateMould?.modelname
        } else if (requestCode == REQUEST_RATE_MOULD_CODE_T && resultCode == RESULT_OK) {//传统pos费率模板
            rateMouldT = data?.getSerializableExtra("data") as RateMould
            id_select_template_rate_tv?.text = rateMouldT?.modelname
        } else if (requestCode == REQUEST_FEE_RATE_MOULD_CODE && resultCode == RESULT_OK) {//商户信息模板附加费率模板
            feeRateMould = data?.getSerializableExtra("data") as FeeRateMould
            id_select_dp_surcharge_rate_tv?.text = feeRateMould?.modelname
        } else if (requestCode == REQUEST_FEE_RATE_MOULD_CODE_T && resultCode == RESULT_OK) {//传统pos附加费率模板
            feeRateMouldT = data?.getSerializableExtra("data") as FeeRateMould
            id_select_surcharge_rate_tv?.text = feeRateMouldT?.modelname
        } else if (requestCode == REQUEST_DZ_RATE_MOULD_CODE && resultCode == RESULT_OK) {//底转模板
            dzRateMould = data?.getSerializableExtra("data") as DzRateBean
            // The bottom-transfer choice is shown in id_activity_add_personal_dz and kept in
            // dzRateMould.
            id_activity_add_personal_dz?.text = dzRateMould?.modelname
        }
    }


}
