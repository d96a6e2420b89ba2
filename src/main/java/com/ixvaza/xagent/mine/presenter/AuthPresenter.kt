/*
 * Drives the card, identity, OCR and bank-branch screens. Each constructor ties the presenter to
 * one activity or fragment, takes an AuthIModelImpl from that owner's ViewModelProviders store,
 * and keeps only the view callbacks that screen passes in, so every other view field stays null.
 * Each request method shows LoadDialog, subscribes to a model or RepositoryUtils call, dismisses
 * the dialog on both outcomes, and hands success to one stored view through a safe call. Failures
 * become long toasts: ResponseException code 5000 shows the too-often text, other
 * ResponseExceptions show the server msg, and any other error shows the generic request-failure
 * text. A successful SMS send starts a shared two-minute countdown that reports to the credit-card
 * view and is cancelled on ON_DESTROY.
 */
package com.ixvaza.xagent.mine.presenter

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.os.CountDownTimer
import android.widget.Toast

import com.google.gson.internal.LinkedTreeMap
import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.view.AddAgentOneIView
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddEnterPriseTwoActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddPersonalThreeActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddPersonalTwoActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.SelectDataActivity
import com.ixvaza.xagent.businessmanager.ui.fragment.AddMerchantEnterpriseTwoFragment
import com.ixvaza.xagent.businessmanager.ui.fragment.AddMerchantPersonalTwoFragment
import com.ixvaza.xagent.businessmanager.view.CardBanksBranchIView
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.component.util.JsonUtils
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.kernel.network.ResponseException
import com.ixvaza.xagent.mine.model.AuthIModel
import com.ixvaza.xagent.mine.model.impl.AuthIModelImpl
import com.ixvaza.xagent.mine.repository.bean.request.AreaBranchRequest
import com.ixvaza.xagent.mine.repository.bean.request.AreaRequest
import com.ixvaza.xagent.mine.repository.bean.request.BindSettlementaCardRequest
import com.ixvaza.xagent.mine.ui.activity.AddSettlementCardActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AddAgentTwoActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AuthCreditCardActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AuthTradeCardActivity
import com.ixvaza.xagent.mine.ui.activity.auth.BindSettlementCardActivity
import com.ixvaza.xagent.mine.ui.activity.auth.RateInfoActivity
import com.ixvaza.xagent.mine.ui.activity.auth.RealAuthentication
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseTwoFragment
import com.ixvaza.xagent.mine.ui.fragment.AddAgentPersonalTwoFragment
import com.ixvaza.xagent.mine.view.AuthCreditCardIView
import com.ixvaza.xagent.mine.view.AuthIView
import com.ixvaza.xagent.mine.view.CardBanksInfoIView
import com.ixvaza.xagent.mine.view.CardBinIView
import com.ixvaza.xagent.mine.view.OcrIView
import com.ixvaza.xagent.mine.view.RateInfoView
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import java.io.File
import java.lang.ref.WeakReference

/**
 * The generic view type is Any, so no typed view is bound here; results go instead to whichever
 * nullable callback fields the chosen constructor filled.
 */
class AuthPresenter : BasePresenter<Any> {


    /**
     * Comes from ViewModelProviders, so callers using the same activity or fragment as owner share
     * one AuthIModelImpl instance for that owner.
     */
    private val mModel: AuthIModel
    /**
     * Used both to anchor LoadDialog show and dismiss and to resolve string resources for toasts;
     * fragment constructors fill it with fragment.activity!!.
     */
    private val mActivity: Activity
    /**
     * Each view field is the object held by a WeakReference at construction time, stored as a
     * plain reference; a reference that was already cleared leaves the field null, and every use
     * goes through ?. so a null field simply drops that result.
     */
    private var cardBinIView: CardBinIView? = null
    private var authIView: AuthIView? = null
    private var cardBanksBranchIView: CardBanksBranchIView? = null
    private var cardBanksInfoIView: CardBanksInfoIView? = null
    private var mUploadPhotoConfigIView: UploadPhotoConfigIView? = null
    private var mAddAgentOneIView: AddAgentOneIView? = null
    /**
     * Created lazily by starCountTime and reset to null by stopCountTime, so at most one timer
     * exists per presenter.
     */
    private var mCountTime: CountTime? = null
    private var authCreditIView: AuthCreditCardIView? = null
    private var ocrIView: OcrIView? = null
    private var rateInfoView: RateInfoView? = null


    /**
     * Only authIView is set here, so results meant for the other views are dropped while the
     * loading dialog and error toasts still appear.
     */
    constructor(activity: AddPersonalThreeActivity, weakView: WeakReference<AuthIView>) {
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        authIView = weakView.get()
    }


    /**
     * 银行卡绑定实时认证
     */
    constructor(activity: BindSettlementCardActivity, weakView: WeakReference<AuthIView>, weakView1: WeakReference<CardBinIView>) {
        // Sets authIView and cardBinIView, so both getBankBin results and onAuthSuccess callbacks
        // reach this screen.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        authIView = weakView.get()
        cardBinIView = weakView1.get()
    }


    /**
     * 信用卡认证
     */
    constructor(activity: AuthCreditCardActivity, weakView: WeakReference<AuthCreditCardIView>, weakView1: WeakReference<OcrIView>) {
        // The only constructor that sets authCreditIView, which is also the sole receiver of the
        // SMS countdown ticks.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        authCreditIView = weakView.get()
        ocrIView = weakView1.get()
    }


    /**
     * 实名认证
     */
    constructor(activity: RealAuthentication, weakView: WeakReference<AuthIView>, weakView1: WeakReference<OcrIView>) {
        // authIView receives the real-name and face results; ocrIView receives both OCR results.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        authIView = weakView.get()
        ocrIView = weakView1.get()
    }


    /**
     * 储蓄卡认证
     */
    constructor(activity: AuthTradeCardActivity, weakView: WeakReference<AuthIView>, weakView1: WeakReference<OcrIView>) {
        // Same view wiring as the real-name constructor; the difference lies only in which methods
        // the screen calls.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        authIView = weakView.get()
        ocrIView = weakView1.get()
    }


    /**
     * 绑定结算卡
     */
    constructor(activity: AddSettlementCardActivity, weakView: WeakReference<CardBanksInfoIView>, weakViewPhoto: WeakReference<UploadPhotoConfigIView>, weakViewC: WeakReference<CardBinIView>) {
        // The screen receives bank address and head results, photo configuration and card BIN
        // data, but not bindSettlementCard success, which goes to mAddAgentOneIView.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        cardBanksInfoIView = weakView.get()
        mUploadPhotoConfigIView = weakViewPhoto.get()
        cardBinIView = weakViewC.get()
    }

    /**
     * 商户个人二
     */
    constructor(fragment: AddMerchantPersonalTwoFragment, weakView: WeakReference<CardBanksInfoIView>, weakView2: WeakReference<CardBinIView>) {
        // fragment.activity!! throws if the fragment is not attached yet; the model is scoped to
        // the fragment, so sibling fragments get separate instances.
        mActivity = fragment.activity!!
        mModel = ViewModelProviders.of(fragment).get(AuthIModelImpl::class.java)
        cardBanksInfoIView = weakView.get()
        cardBinIView = weakView2.get()
    }


    /**
     * 商户企业二
     */
    constructor(fragment: AddMerchantEnterpriseTwoFragment, weakView: WeakReference<CardBanksInfoIView>) {
        // Only bank-info callbacks are wired, so getBankBin on this presenter delivers nothing.
        mActivity = fragment.activity!!
        mModel = ViewModelProviders.of(fragment).get(AuthIModelImpl::class.java)
        cardBanksInfoIView = weakView.get()
    }


    /**
     * 代理商企业二
     */
    constructor(fragment: AddAgentEnterpriseTwoFragment, weakView: WeakReference<CardBanksInfoIView>, aoView: WeakReference<AddAgentOneIView>) {
        // mAddAgentOneIView is set, so bindSettlementCard success reaches this fragment.
        mActivity = fragment.activity!!
        mModel = ViewModelProviders.of(fragment).get(AuthIModelImpl::class.java)
        cardBanksInfoIView = weakView.get()
        mAddAgentOneIView = aoView.get()
    }

    /**
     * 银行信息
     */
    constructor(activity: SelectDataActivity, weakView: WeakReference<CardBanksBranchIView>) {
        // The only wiring for cardBanksBranchIView, the sole receiver of getBankInfo.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        cardBanksBranchIView = weakView.get()
    }


    /**
     * 商户个人银行卡登记
     */
    constructor(activity: AddPersonalTwoActivity, weakView: WeakReference<CardBinIView>) {
        // Only card BIN results are delivered.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        cardBinIView = weakView.get()
    }

    /**
     * 商户企业银行卡登记
     */
    constructor(activity: AddEnterPriseTwoActivity, weakView: WeakReference<CardBinIView>) {
        // Same wiring as the personal bank-card constructor.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        cardBinIView = weakView.get()
    }

    /**
     * 费率信息
     */
    constructor(activity: RateInfoActivity, weakView: WeakReference<RateInfoView>) {
        // rateInfoView is stored but no method shown here calls it.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        rateInfoView = weakView.get()
    }

    /**
     * 代理商个人二
     */
    constructor(activity: AddAgentTwoActivity, weakView: WeakReference<AddAgentOneIView>, weakView1: WeakReference<CardBanksInfoIView>, weakView2: WeakReference<UploadPhotoConfigIView>) {
        // Agent flow: receives bindSettlementCard success, bank address and head data, and photo
        // configuration from getAddAgentTwo.
        mActivity = activity
        mModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        mAddAgentOneIView = weakView.get()
        cardBanksInfoIView = weakView1.get()
        mUploadPhotoConfigIView = weakView2.get()
    }

    /**
     * 代理商 个人
     */
    constructor(fragment: AddAgentPersonalTwoFragment, weakView: WeakReference<AddAgentOneIView>, weakView1: WeakReference<CardBanksInfoIView>, weakView2: WeakReference<UploadPhotoConfigIView>) {
        // Fragment variant of the agent constructor; throws if the fragment is detached, and the
        // model is scoped to the fragment.
        mActivity = fragment.activity!!
        mModel = ViewModelProviders.of(fragment).get(AuthIModelImpl::class.java)
        mAddAgentOneIView = weakView.get()
        cardBanksInfoIView = weakView1.get()
        mUploadPhotoConfigIView = weakView2.get()
    }

    /**
     * 获取银行卡信息
     */
    fun getBankBin(cardNum: String) {
        // The dialog is dismissed first on both paths so it never outlives the request; on success
        // the BIN data goes to cardBinIView unchanged.
        LoadDialog.show(mActivity)
        mModel.getBankBin(cardNum).subscribe({
            LoadDialog.dismiss(mActivity)
            cardBinIView?.onCardBin(it)
        }, {
            LoadDialog.dismiss(mActivity)
            // A ResponseException carries the server's baseResult, whose msg is shown as is; any
            // other throwable, such as a network error, gets the generic failure string.
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 发送验证码
     */
    fun sendSms(phone: String, type: Int) {
        // Starts the countdown only after the server accepts the send, so a failed request leaves
        // the timer untouched.
        LoadDialog.show(mActivity)
        mModel.sendSMS(phone, type).subscribe({
            LoadDialog.dismiss(mActivity)
            // The timer ticks to authCreditIView only, so sends from screens built with other
            // constructors run a countdown no view sees.
            starCountTime()
            ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_success), Toast.LENGTH_LONG).show()
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                // Code 5000 replaces the server message with the local too-often text; every other
                // code shows the server msg.
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * 信用卡认证
     */
    fun onAuthCard(name: String, idcard: String, cardNum: String, phone: String, code: String?, merno: String?) {
        // code and merno may be null and are passed straight to the model; success goes to
        // authCreditIView.
        LoadDialog.show(mActivity)
        mModel.onAuthCard(name, idcard, cardNum, phone, code, merno).subscribe({
            LoadDialog.dismiss(mActivity)
            authCreditIView?.onAuthSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                // As in sendSms, code 5000 shows the too-often text rather than the server msg.
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * 储蓄卡认证
     */
    fun onAuthCard(name: String, idcard: String, cardNum: String, phone: String) {
        // Four-argument overload: calls onAuthTradeCard rather than onAuthCard and reports to
        // authIView instead of authCreditIView.
        LoadDialog.show(mActivity)
        mModel.onAuthTradeCard(name, idcard, cardNum, phone).subscribe({
            LoadDialog.dismiss(mActivity)
            authIView?.onAuthSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 绑定结算卡拍照功能
     */
    fun getAddSettlementCardPhoto() {
        // Builds a fixed one-item list whose required flag is always true, unlike getAddAgentTwo,
        // which reads the flag from stored preferences.
        val photoList = java.util.ArrayList<UploadMerchantUserPhoto>()
        photoList.add(UploadMerchantUserPhoto("jskz", R.drawable.icon_auth_bank_card_positive, "银行卡信息", "请上传银行卡正面照片", true, 3, 8))
        mUploadPhotoConfigIView?.onPhotoConifg(photoList)
    }


    /**
     * 实名认证
     */
    fun onAuthReal(name: String?, idcard: String?, files: List<File>) {
        // name and idcard may be null; the files list goes to the model as given, and the same
        // error mapping applies.
        LoadDialog.show(mActivity)
        mModel.onAuthReal(name, idcard, files).subscribe({
            LoadDialog.dismiss(mActivity)
            authIView?.onAuthSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * 人脸识别
     */
    fun onAuthFace(file: File) {
        // Success is reported through the same authIView.onAuthSuccess as real-name and debit-card
        // auth, so a screen cannot tell these apart from the callback alone.
        LoadDialog.show(mActivity)
        mModel.authFace(file).subscribe({
            LoadDialog.dismiss(mActivity)
            authIView?.onAuthSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * 身份证识别
     */
    fun onIdCardOcr(file: File) {
        LoadDialog.show(mActivity)
        // Bypasses mModel and posts the image directly to the ID-card endpoint, parsing the reply
        // as a raw MutableMap that ocrIView receives unconverted.
        RepositoryUtils.post("/ocr/getIDCard.do", file, MutableMap::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            ocrIView?.onSuccess(it)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * 银行卡识别
     */
    fun onBankCardOcr(file: File) {
        LoadDialog.show(mActivity)
        // Reports through the same ocrIView.onSuccess as onIdCardOcr, so a view that uses both
        // must track which recognition it requested.
        RepositoryUtils.post("/ocr/getBankCard.do", file, MutableMap::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            ocrIView?.onSuccess(it)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * 绑定结算卡
     */
    fun bindSettlementCard(request: BindSettlementaCardRequest, files: List<File>) {
        LoadDialog.show(mActivity)
        // Success reaches only presenters built with an AddAgentOneIView, which are the agent
        // constructors.
        mModel.bindSettlementCard(request, files).subscribe({
            LoadDialog.dismiss(mActivity)
            mAddAgentOneIView?.onAddSuccess(it)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * 代理商 个人 二
     */
    fun getAddAgentTwo() {
        // Looks up the "two" step of the "geRen" section; a photo is required only when its stored
        // value is exactly "1". For example, {jskz: "1", scjsk: "0"} makes only the card-front
        // photo required, and a null map makes both optional.
        val map = getImageRequire("geRen", "two")
        val photoList = java.util.ArrayList<UploadMerchantUserPhoto>()
        photoList.add(UploadMerchantUserPhoto("jskz", R.drawable.icon_auth_bank_card_positive, "银行卡信息", "请上传银行卡正面照片", map?.get("jskz") == "1", 3, 8))
        photoList.add(UploadMerchantUserPhoto("scjsk", R.drawable.icon_auth_idcard_hold, "银行卡信息", "请上传手持银行卡照片", map?.get("scjsk") == "1", 3, 8))
        mUploadPhotoConfigIView?.onPhotoConifg(photoList)
    }

    /**
     * 获取拍照项
     */
    private fun getImageRequire(type: String,step:String): LinkedTreeMap<String,String>? {
        // Parses the JSON held in UserPreference.imgRequire on every call; the nested values are
        // cast without checks to LinkedTreeMap maps of strings.
        var imgRequireTypes = JsonUtils.JsonToMapObject(UserPreference.imgRequire)
        // The type key must be present: a missing key yields null, and the cast to a non-null map
        // type then throws.
        var stepMap: LinkedTreeMap<String,LinkedTreeMap<String,String>> = imgRequireTypes.get(type) as LinkedTreeMap<String, LinkedTreeMap<String, String>>

        // Returns null when the step key is absent, which callers treat as no photo required.
        return stepMap.get(step)
    }


    /**
     * 获取开户行省市
     */
    fun getBankAddress() {
        // Takes no input; the province and city data go to cardBanksInfoIView.onGetBankAddress.
        LoadDialog.show(mActivity)
        mModel.getBankAddress().subscribe({
            LoadDialog.dismiss(mActivity)
            cardBanksInfoIView?.onGetBankAddress(it)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 获取开户行
     */
    fun getBankHead(province: String?, city: String?) {
        LoadDialog.show(mActivity)
        // province and city may be null and are wrapped in AreaRequest unchanged.
        mModel.getBankHead(AreaRequest(province, city)).subscribe({
            LoadDialog.dismiss(mActivity)
            cardBanksInfoIView?.onBankHeadSuccess(it)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 开户行信息
     */
    fun getBankInfo(province: String?, city: String?, bankName: String?, subbranchName: String?, pageNo: String?, isRefresh: Boolean) {
        LoadDialog.show(mActivity)
        // pageNo travels as a string inside AreaBranchRequest; isRefresh is not sent and is only
        // passed back to onBankInfoSuccess with the result.
        mModel.getBankInfo(AreaBranchRequest(province, city, bankName, subbranchName, pageNo)).subscribe({
            LoadDialog.dismiss(mActivity)
            cardBanksBranchIView?.onBankInfoSuccess(it, isRefresh)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                val code = it.baseResult.code
                val msg = it.baseResult.msg
                if (code == 5000) {
                    ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show()
                }
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * An inner class so its callbacks can reach the presenter's authCreditIView field.
     */
    inner private class CountTime(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the remaining time, so 119999 ms reports 119 and 999 ms
            // reports 0.
            val seconds = millisUntilFinished / 1000
            authCreditIView?.onSendSMSTick(seconds)
        }

        /**
         * Tells the credit-card view that the wait is over.
         */
        override fun onFinish() {
            authCreditIView?.onSendSmsFinish()
        }
    }

    private fun starCountTime() {
        if (mCountTime == null) {
            // 60 * 2 * 1000 = 120000 ms, two minutes, ticking every 1000 ms; an existing timer is
            // reused rather than rebuilt.
            mCountTime = CountTime((60 * 2 * 1000).toLong(), 1000)
        }
        mCountTime?.start()
    }

    /**
     * Cancelling and then clearing the field means the next starCountTime builds a fresh timer;
     * the method does nothing when no timer exists.
     */
    private fun stopCountTime() {
        if (mCountTime != null) {
            mCountTime?.cancel()
            mCountTime = null
        }
    }


    /**
     * The SMS countdown is cancelled when the screen is destroyed; pending requests are left.
     */
    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        super.onLifecycleChanged(owner, event)
        // Runs after the base handling so the base presenter still sees every event; other
        // lifecycle events leave the timer running.
        if (event == Lifecycle.Event.ON_DESTROY) stopCountTime()
    }
}
