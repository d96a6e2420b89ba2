package com.ixvaza.xagent.businessmanager.presenter

import android.app.Activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.repository.bean.response.EnterPriseRepulsePlaintextResult
import com.ixvaza.xagent.businessmanager.view.AddMerchantPersonalOneIView
import com.ixvaza.xagent.businessmanager.view.MerchantBaseIView
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.component.util.JsonUtils
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseOneFragment
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseTwoFragment
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import java.lang.ref.WeakReference

/**
 * Enterprise agent forms: the saved settlement account and the photo slots of step two.
 */
class BusinessManagerPresenter : BasePresenter<Any> {

    private var mActivity: Activity? = null
    private var merchantBaseIView: MerchantBaseIView? = null
    private var mUploadPhotoConfigIView: UploadPhotoConfigIView? = null

    /**
     * Step one only follows this presenter's lifecycle: no request here answers it, so the view is
     * not kept.
     */
    constructor(fragment: AddAgentEnterpriseOneFragment, weakView: WeakReference<AddMerchantPersonalOneIView>)

    //代理商企业二
    constructor(fragment: AddAgentEnterpriseTwoFragment, weakView: WeakReference<MerchantBaseIView>, weakViewPhoto: WeakReference<UploadPhotoConfigIView>) {
        mActivity = fragment.activity
        merchantBaseIView = weakView.get()
        mUploadPhotoConfigIView = weakViewPhoto.get()
    }

    /**
     * The settlement account saved for merNo, to fill the form again after it was sent back.
     */
    fun getThreeEnterpriseInfo(merNo: String) {
        LoadDialog.show(mActivity)
        RepositoryUtils.post(NetConfig.BusinessManager.SUFFIX_GET_ENTERPRISE_INFO, mapOf("merNo" to merNo), EnterPriseRepulsePlaintextResult::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            merchantBaseIView?.onGetEnterpriseInfo(it)
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * 对公: the account opening licence.
     */
    fun getAddAgentEnterpriseTwoOne() {
        val require = getImageRequire("qiYe", "two")
        val list = arrayListOf(
                UploadMerchantUserPhoto("khxkz", R.drawable.icon_auth_shop_num, "开户许可证", "请上传开户许可证照片", require?.get("khxkz") == "1", 3, 8))
        mUploadPhotoConfigIView?.onPhotoConifg(list)
    }

    /**
     * 对私法人: slot 0 is the bank card, which the card scan fills.
     */
    fun getAddAgentEnterpriseTwoTwo() {
        val require = getImageRequire("qiYe", "two")
        val list = arrayListOf(
                UploadMerchantUserPhoto("jskz", R.drawable.icon_auth_bank_card_positive, "银行卡信息", "请上传银行卡正面照片", require?.get("jskz") == "1", 3, 8),
                UploadMerchantUserPhoto("scjsk", R.drawable.icon_auth_idcard_hold, "银行卡信息", "请上传手持银行卡照片", require?.get("scjsk") == "1", 3, 8))
        mUploadPhotoConfigIView?.onPhotoConifg(list)
    }

    /**
     * 对私非法人: slot 0 is the holder's ID front (the ID scan fills it) and slot 2 the bank card
     * (the card scan fills it).
     */
    fun getAddAgentEnterpriseTwoThree() {
        val require = getImageRequire("qiYe", "two")
        val list = arrayListOf(
                UploadMerchantUserPhoto("jsrsfz", R.drawable.icon_auth_idcard_positive, "结算人身份证信息", "请上传结算人身份证正面照片", require?.get("jsrsfz") == "1", 3, 8),
                UploadMerchantUserPhoto("jsrsff", R.drawable.icon_auth_idcard_back, "结算人身份证信息", "请上传结算人身份证反面照片", require?.get("jsrsff") == "1", 3, 8),
                UploadMerchantUserPhoto("jskz", R.drawable.icon_auth_bank_card_positive, "银行卡信息", "请上传银行卡正面照片", require?.get("jskz") == "1", 3, 8),
                UploadMerchantUserPhoto("sqs", R.drawable.icon_auth_shop_num, "授权书", "请上传非法人结算授权书照片", require?.get("sqs") == "1", 3, 8))
        mUploadPhotoConfigIView?.onPhotoConifg(list)
    }

    /**
     * Which photos of type and step are required ("1"), from the stored image config. Null when the
     * config has no such entry, so every photo is optional.
     */
    private fun getImageRequire(type: String, step: String): Map<*, *>? {
        val types = JsonUtils.JsonToMapObject(UserPreference.imgRequire)
        return (types[type] as? Map<*, *>)?.get(step) as? Map<*, *>
    }
}
