/*
 * Collects and submits an enterprise agent's settlement account: holder name, account or card
 * number, reserved phone, ID number, bank region, head bank, sub-branch and a set of photos, sent
 * through AuthPresenter.bindSettlementCard. The "type" argument (0, 1 or 2) decides which rows are
 * shown, which checks apply, which photo configuration is loaded and which photo slot the bank
 * card scan fills. Region, head bank and sub-branch form a chain: picking a region stores province
 * and city and requests head banks, picking a head bank unlocks SelectDataActivity, and its result
 * supplies subBankNum. Fields are prefilled either from the presenter's saved enterprise info when
 * the intent marks a repulse, or from a serialized supplement object. Photo picking and OCR are
 * delegated to the hosting activity through MerchantBaseInteractiveFragment.
 */
package com.ixvaza.xagent.mine.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.view.AddAgentOneIView
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xagent.businessmanager.presenter.BusinessManagerPresenter
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.repository.bean.response.EnterPriseRepulsePlaintextResult
import com.ixvaza.xagent.businessmanager.ui.activity.add.SelectDataActivity
import com.ixvaza.xagent.businessmanager.view.MerchantBaseIView
import com.ixvaza.xagent.businessmanager.view.MerchantBaseInteractiveFragment
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.common.Constant
import com.ixvaza.xagent.component.util.JsonUtils
import com.ixvaza.xagent.component.util.NoDoubleClickListener
import com.ixvaza.xagent.component.util.PictureUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.mine.presenter.AuthPresenter
import com.ixvaza.xagent.mine.repository.bean.BankInfoBean
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.request.BindSettlementaCardRequest
import com.ixvaza.xagent.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankInfoListResult
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult
import com.ixvaza.xagent.mine.ui.activity.auth.AddAgentThreeActivity
import com.ixvaza.xagent.mine.view.CardBanksInfoIView
import com.ixvaza.xagent.uikit.widget.OptionPickerDialog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.bean.ClassA

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

class AddAgentEnterpriseTwoFragment : BaseFragment(), OnRecycleItemClickListener<UploadMerchantUserPhoto>, UploadPhotoConfigIView, MerchantBaseIView,
        CardBanksInfoIView, AddAgentOneIView {

    /**
     * Request code handed to openActivity for the sub-branch screen; onActivityResult acts only on
     * results that carry this code together with RESULT_OK.
     */
    val REQUEST_SELECT_DATA_CODE = 0X67
    /**
     * Created in init and registered as a lifecycle observer; it loads the photo configuration for
     * the current type and, in the repulse case, the saved enterprise info.
     */
    var mPresenter : BusinessManagerPresenter? = null
    override fun layoutID(): Int = R.layout.fragment_add_agent_enterprise_two

    companion object {
        /**
         * The type is stored under "type" and read back in init with a default of 0, so an
         * instance built without this factory behaves as type 0.
         */
        fun newInstance(type: Int): AddAgentEnterpriseTwoFragment {
            val fragment = AddAgentEnterpriseTwoFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only when the host context implements the interface; every OCR and photo call goes
     * through it with safe calls, so under any other host those actions do nothing.
     */
    private var merchantBaseInterface: MerchantBaseInteractiveFragment? = null
    var mAdapter: UploadMerchantUserPhotoAdapter? = null
    var mAuthPresenter: AuthPresenter? = null
    /**
     * Province and city are either chosen in the area picker or split from a saved "province,city"
     * string; both are passed to getBankHead and to SelectDataActivity.
     */
    var province: String? = null
    var city: String? = null
    /**
     * alreadyGetArea gates the head-bank picker and alreadyGetHead gates the sub-branch screen;
     * choosing a new area sets the first and clears the second.
     */
    var alreadyGetArea = false
    var alreadyGetHead = false
    /**
     * Head bank name sent to SelectDataActivity under the "bankName" extra.
     */
    var mBankHeadname: String? = null
    var optionPickerDialog: OptionPickerDialog? = null
    var bankHeadPickerDialog: OptionPickerDialog? = null
    var bankInfoPickerDialog: OptionPickerDialog? = null
    /**
     * Latest sub-branch list, kept so a name picked in bankInfoPickerDialog can be mapped back to
     * its subbranchId.
     */
    var subBankInfoList: BankInfoListResult? = null
    /**
     * Sub-branch id submitted as bankNum; reset to "" whenever the area or head bank changes, so
     * an id from an earlier head bank is not submitted with a new one.
     */
    var subBankNum: String? = null
    /**
     * 0, 1 or 2 from the arguments; drives visible rows, validation and agencyNatureType.
     */
    var type: Int? = 0
    /**
     * "2" when the intent's isRepulse int is above zero, otherwise "1"; only "2" triggers loading
     * the saved enterprise info.
     */
    var isRepulse: String? = null
    var merNo: String? = null
    /**
     * When true, photos already on the server are reloaded, only changed photos are uploaded, and
     * onAddSuccess finishes without opening step three.
     */
    private var isSupp: Boolean = false
    private var suppObj: MyAgentSupplementResult? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only if it implements the interface used for OCR and photo handling.
        if (context is MerchantBaseInteractiveFragment) {
            merchantBaseInterface = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference here stops callbacks from reaching an activity the fragment has
        // left.
        merchantBaseInterface = null
    }

    /**
     * Order matters: arguments and intent are read first, the adapter and presenters are built,
     * requests are started, type-specific rows are set up, the supplement prefill runs, and the
     * three dialogs are created before initListener, which attaches listeners to them through safe
     * calls.
     */
    override fun init(rootView: View?) {
        type = arguments?.getInt("type", 0)
        merNo = activity?.intent?.getStringExtra("merNo")
        val repulse = activity?.intent?.getIntExtra("isRepulse", 0)
        // For example an isRepulse extra of 1 gives "2", while a missing extra defaults to 0 and
        // gives "1".
        isRepulse = if (repulse!! > 0) "2" else "1"
        mAdapter = UploadMerchantUserPhotoAdapter(this@AddAgentEnterpriseTwoFragment, mActivity)
        (view!!.findViewById<RecyclerView>(R.id.id_activity_add_enterprise_two_recycler_view))?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        (view!!.findViewById<RecyclerView>(R.id.id_activity_add_enterprise_two_recycler_view))?.adapter = mAdapter
        // The fragment acts as lifecycle owner and, through weak references, as both views the
        // presenter reports to.
        mPresenter = BusinessManagerPresenter(this, WeakReference(this), WeakReference(this))
        mAuthPresenter = AuthPresenter(this, WeakReference(this), WeakReference(this))
        // merNo must be present in the intent here, since it is forced non-null.
        if (isRepulse == "2") {
            mPresenter?.getThreeEnterpriseInfo(merNo!!)
        }
        //初始化获取开户行地区列表
        mAuthPresenter?.getBankAddress()
        // Type 0 fills and locks the name from agentLegalPersonName and switches the number label
        // to account wording; type 1 shows the phone row and locks the name from agentLegalPerson;
        // type 2 shows the ID and phone rows, leaves the name editable and prepares ID card OCR.
        // Any other value gets none of this setup.
        when (type) {
            0 -> {
                view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.setText(activity?.intent?.getStringExtra("agentLegalPersonName"))
                view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.isEnabled = false
                // Each type requests its own photo configuration, which arrives in onPhotoConifg.
                mPresenter?.getAddAgentEnterpriseTwoOne()
                view!!.findViewById<TextView>(R.id.id_activity_text_add_card_num)?.setText(R.string.text_account)
                view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.setHint(R.string.text_please_input_account)
            }
            1 -> {
                view!!.findViewById<LinearLayout>(R.id.id_activity_add_enter_phone_layout)?.visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.id_activity_add_enter_phone_line)?.visibility = View.VISIBLE
                view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.setText(activity?.intent?.getStringExtra("agentLegalPerson"))
                view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.isEnabled = false
                mPresenter?.getAddAgentEnterpriseTwoTwo()
            }
            2 -> {
                view!!.findViewById<LinearLayout>(R.id.id_activity_add_enter_idcard_layout)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.id_activity_add_enter_phone_layout)?.visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.id_activity_add_enter_phone_line)?.visibility = View.VISIBLE
                mPresenter?.getAddAgentEnterpriseTwoThree()
                merchantBaseInterface?.initIDCardOCRCallBack()
            }
        }
        // Supplement mode expects a MyAgentSupplementResult under "suppObj"; the hard cast fails
        // if that extra is absent.
        isSupp = mActivity.intent.getBooleanExtra("isFromSupplement", false)
        if (isSupp) {
            suppObj = mActivity.intent.getSerializableExtra("suppObj") as MyAgentSupplementResult
            view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.setText(suppObj?.accounts?.screenIdnum)
            view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.setText(suppObj?.accounts?.screenNum)
            view!!.findViewById<EditText>(R.id.id_activity_add_enter_reserved_phone)?.setText(suppObj?.accounts?.resphone)
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_addrsss_switch)?.setText(suppObj?.accounts?.areaName)
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_subordinate_banks)?.setText(suppObj?.accounts?.bankHeadname)
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setText(suppObj?.accounts?.bankName)
            // Keeping the saved bankNum lets a resubmission go through without the sub-branch
            // being picked again.
            subBankNum = suppObj?.accounts?.bankNum
            if (!VerifyUtils.isNullOrEmpty(suppObj?.accounts?.areaName)) {
                // Here areaName is split on ",", the form the area picker writes: "A,B" gives
                // province A and city B. With fewer than two parts the area stays unselected and
                // no bank-head list is requested.
                val split = suppObj?.accounts?.areaName?.split(",")
                if ((split?.size ?: 0) > 1) {
                    province = split?.get(0)
                    city = split?.get(1)
                    alreadyGetArea = true
                    mAuthPresenter?.getBankHead(province, city)
                }
            }
            // With a saved head bank the sub-branch screen can be opened at once, using the
            // province and city split above.
            if (!VerifyUtils.isNullOrEmpty(suppObj?.accounts?.bankHeadname)) {
                alreadyGetHead = true
                mBankHeadname = suppObj?.accounts?.bankHeadname
            }
            //已上传的图片
            val jsonStr = JsonUtils.beanToJson(suppObj?.getCliList)
            val map = JsonUtils.JsonToMap(jsonStr)
            mAdapter?.list?.forEach {
                val imgStr = map[it.alias]
                if (!VerifyUtils.isNullOrEmpty(imgStr)) {
                    Glide.with(AppContext.get())
                            .asBitmap()
                            .load(imgStr)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The item gets its bitmap and path only when saving succeeds,
                                    // so a set path always refers to a file that was written.
                                    val isSaved = PictureUtils.saveBitmap(resource, Constant.EXTERNAL_STORAGE_PATH + it.alias + ".jpg");
                                    if (isSaved) {
                                        it.bitmap = resource
                                        it.path = Constant.EXTERNAL_STORAGE_PATH + it.alias + ".jpg"
                                        mAdapter?.notifyDataSetChanged()
                                    }
                                }
                            })
                }
            }
        }
        // Both presenters follow this fragment's lifecycle.
        lifecycle.addObserver(mAuthPresenter!!)
        lifecycle.addObserver(mPresenter!!)
        // Bank card OCR is prepared for every type; ID card OCR only for type 2, above.
        merchantBaseInterface?.initBankCardOCRCallBack()
        // The pickers start empty and are filled by onGetBankAddress, onBankHeadSuccess and
        // onBankInfoSuccess.
        optionPickerDialog = OptionPickerDialog(mActivity, "选择省市区")
        bankHeadPickerDialog = OptionPickerDialog(mActivity, "选择总行")
        bankInfoPickerDialog = OptionPickerDialog(mActivity, "选择支行")
        initListener()
    }

    /**
     * Prefills the form from saved enterprise data and marks both area and head bank as chosen, so
     * the head-bank picker and sub-branch screen open immediately.
     */
    override fun onGetEnterpriseInfo(enterpriseInfo: EnterPriseRepulsePlaintextResult) {
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.setText(enterpriseInfo.accounts?.screenName)
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.setText(enterpriseInfo.accounts?.screenNum)
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.setText(enterpriseInfo.accounts?.screenIdnum)
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_reserved_phone)?.setText(enterpriseInfo.accounts?.resphone)
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_addrsss_switch)?.setText(enterpriseInfo.accounts?.bankAddress)
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_subordinate_banks)?.setText(enterpriseInfo.accounts?.bankHeadname)
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setText(enterpriseInfo.accounts?.bankName)
        alreadyGetArea = true
        alreadyGetHead = true
        mBankHeadname = enterpriseInfo.accounts?.bankHeadname
        if (!VerifyUtils.isNullOrEmpty(enterpriseInfo.accounts?.bankAddress)) {
            // bankAddress uses the same "province,city" form the area picker writes; the head-bank
            // list for that region is requested so the picker can be reopened.
            val bankAddress = enterpriseInfo.accounts?.bankAddress?.split(",")
            province = bankAddress?.get(0)
            city = bankAddress?.get(1)
            mAuthPresenter?.getBankHead(province, city)
        }
        // The saved sub-branch id is kept so submitting without reselecting still sends bankNum.
        subBankNum = enterpriseInfo.accounts?.bankNum
    }

    // 开户信息提交
    private fun authBefore() {
        val agentName = view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.text.toString()
        val accountsNum = view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.text.toString()
        val accountsMobile = view!!.findViewById<EditText>(R.id.id_activity_add_enter_reserved_phone)?.text.toString()
        val screenAddress = view!!.findViewById<TextView>(R.id.id_activity_add_enter_addrsss_switch)?.text.toString()
        val bankType = view!!.findViewById<TextView>(R.id.id_activity_add_enter_subordinate_banks)?.text.toString()
        val bankName = view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.text.toString()
        val screenIdnum = view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.text.toString()
        val agentNameTag = view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.tag.toString()
        val screenIdnumTag = view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.tag.toString()
        val accountsNumTag = view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.tag.toString()
        if (VerifyUtils.isNullOrEmpty(agentName)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_add_enter_name)
            return
        }
        if (type == 2) {
            if (VerifyUtils.isNullOrEmpty(screenIdnum)) {
                ToastUtils.longToast(AppContext.get(), R.string.text_please_input_add_enter_idcard)
                return
            }
        }
        if (VerifyUtils.isNullOrEmpty(accountsNum)) {
            // Type 0 asks for an account; types 1 and 2 ask for a bank card, matching the label
            // set in init.
            ToastUtils.longToast(AppContext.get(), if (type == 0) R.string.text_please_input_account else R.string.text_please_input_bank_card)
            return
        }
        if (type != 0) {
            if (VerifyUtils.isNullOrEmpty(accountsMobile)) {
                ToastUtils.longToast(AppContext.get(), R.string.text_please_input_card_reserve_phone)
                return
            }
        }
        if (VerifyUtils.isNullOrEmpty(screenAddress)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_select_bank_region)
            return
        }
        if (VerifyUtils.isNullOrEmpty(bankType)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_switch_subordinate_banks)
            return
        }
        if (VerifyUtils.isNullOrEmpty(bankName)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_switch_sub_bank)
            return
        }
        // The adapter's list is taken as a mutable list of photo items.
        val data = mAdapter?.list as MutableList<UploadMerchantUserPhoto>

        val fileList = arrayListOf<File>()
        // An item with both bitmap and path is uploaded, except in supplement mode, where only
        // items marked isChanged are sent. An item lacking either counts as missing; if it is
        // required, its label is shown and return exits authBefore itself, because forEach is
        // inline. Optional missing items are skipped.
        data.forEach {
            if (it.bitmap != null && !VerifyUtils.isNullOrEmpty(it.path)) {
                if (isSupp) {
                    if (it.isChanged) {
                        fileList.add(File(it.path))
                    }
                } else {
                    fileList.add(File(it.path))
                }
            } else if (it.required) {
                ToastUtils.longToast(AppContext.get(), it.label)
                return
            }
        }
        // agencyNature is always "0" and agencyNatureType is the type as text, e.g. type 2 gives
        // "2"; merNo goes in as seqId.
        val accountObj = BindSettlementaCardRequest()
        accountObj.screenName = agentName
        accountObj.areaName = screenAddress
        accountObj.screenNum = accountsNum
        accountObj.bankHeadname = bankType
        accountObj.bankName = bankName
        accountObj.bankNum = subBankNum
        accountObj.resphone = accountsMobile
        accountObj.screenIdnum = screenIdnum
        accountObj.seqId = merNo
        accountObj.agencyNature = "0"
        accountObj.agencyNatureType = type.toString()
        accountObj.isSupp = isSupp
        // Only photo files selected by the loop above are passed along with the account data.
        mAuthPresenter?.bindSettlementCard(accountObj, fileList)
    }

    private fun initListener() {
        // The submit button uses NoDoubleClickListener around authBefore.
        view!!.findViewById<Button>(R.id.id_activity_add_enter_two_button)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                authBefore()
            }
        })

        // The host gets the card-number field to fill and starts bank card OCR; the captured image
        // goes into adapter item 0 for type 1 and item 2 for type 2, and type 0 names no photo
        // slot.
        view!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_card)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                merchantBaseInterface?.setBankcardEt(this@AddAgentEnterpriseTwoFragment.view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num))
                merchantBaseInterface?.goBankCardOCR()
                if (type == 1) {
                    merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(0))
                } else if (type == 2) {
                    merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(2))
                }
            }
        })
        // ID card OCR writes into the name and ID fields, and its image is placed in adapter item
        // 0.
        view!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                merchantBaseInterface?.setIDcardEt(this@AddAgentEnterpriseTwoFragment.view!!.findViewById<EditText>(R.id.id_activity_add_enter_name), this@AddAgentEnterpriseTwoFragment.view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard))
                merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(0))
                merchantBaseInterface?.goIDCardOCR()
            }
        })

        // The keyboard is hidden first so the picker is not covered by it.
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_addrsss_switch)?.setOnClickListener {
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, 0)
            optionPickerDialog?.show()
        }
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_subordinate_banks)?.setOnClickListener {
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, 0)
            // Tapping does nothing until a region is known, because head banks are looked up by
            // province and city.
            if (alreadyGetArea) {
                bankHeadPickerDialog?.show()
            }
        }
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setOnClickListener {
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, 0)
            // The sub-branch screen needs province, city and head bank; its pick comes back
            // through onActivityResult as a BankInfoBean.
            if (alreadyGetHead) {
                val intent = Intent(activity, SelectDataActivity::class.java)
                intent.putExtra("province", province)
                intent.putExtra("city", city)
                intent.putExtra("bankName", mBankHeadname)
                openActivity(intent, REQUEST_SELECT_DATA_CODE)
            }
        }
        // The area value is ignored. The display text "province,city" is the form init and
        // onGetEnterpriseInfo split on; head bank, sub-branch and subBankNum are cleared because
        // they belong to the old region, and a new head-bank list is requested.
        optionPickerDialog?.setOnSelectListener { province, city, area ->
            this.province = province
            this.city = city
            alreadyGetArea = true
            alreadyGetHead = false
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_addrsss_switch)?.setText("$province,$city")
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_subordinate_banks)?.setText("")
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setText("")
            subBankNum = ""
            mAuthPresenter?.getBankHead(province, city)
        }

        // A new head bank clears the sub-branch and its id so they cannot remain from the previous
        // bank.
        bankHeadPickerDialog?.setOnSelectListener { headBankName, _, _ ->
            alreadyGetHead = true
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_subordinate_banks)?.setText(headBankName)
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setText("")
            subBankNum = ""
            mBankHeadname = headBankName
        }

        // The picked name is matched against the stored list; if several entries share it the last
        // match wins, and if none matches subBankNum keeps its value.
        bankInfoPickerDialog?.setOnSelectListener { subbranchName, _, _ ->
            subBankInfoList?.getDataList?.forEach {
                if (subbranchName == it.subbranchName) {
                    subBankNum = it.subbranchId
                }
            }
            view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setText(subbranchName)
        }
        // Each watcher sets the field's tag to "" when the text is empty and to "-" otherwise;
        // authBefore reads these tags as strings.
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (VerifyUtils.isNullOrEmpty(s)) {
                    view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.tag = ""
                } else {
                    view!!.findViewById<EditText>(R.id.id_activity_add_enter_name)?.tag = "-"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (VerifyUtils.isNullOrEmpty(s)) {
                    view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.tag = ""
                } else {
                    view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard)?.tag = "-"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (VerifyUtils.isNullOrEmpty(s)) {
                    view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.tag = ""
                } else {
                    view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num)?.tag = "-"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * For the aliases "jskz", "sfz" and "jsrsfz" the host is also told which fields its OCR should
     * fill; every tapped item is then handed to the host, which handles the photo pick.
     */
    override fun onItemClick(view: View, position: Int, data: UploadMerchantUserPhoto?) {
        if ("jskz" == data?.alias) {
            merchantBaseInterface?.setBankcardEt(this.view!!.findViewById<EditText>(R.id.id_activity_add_enter_card_num))
        }
        if ("sfz" == data?.alias || "jsrsfz" == data?.alias) {
            merchantBaseInterface?.setIDcardEt(this.view!!.findViewById<EditText>(R.id.id_activity_add_enter_name), this.view!!.findViewById<EditText>(R.id.id_activity_add_enter_idcard))
        }
        merchantBaseInterface?.setPhotoDataAdapter(mAdapter, data)
        merchantBaseInterface?.onPhotoItemClick()
    }

    /**
     * The whole adapter list is replaced with the configuration for the current type.
     */
    override fun onPhotoConifg(list: List<UploadMerchantUserPhoto>) {
        mAdapter?.replace(list)
    }

    /**
     * Unlike onAddSuccess, this always opens step three with merNo and closes the current screen,
     * whatever isSupp is.
     */
    override fun onBaseSuccess() {
        val intent = Intent(mActivity, AddAgentThreeActivity::class.java)
        intent.putExtra("merNo", merNo)
        startActivity(intent)
        mActivity.finish()
    }

    /**
     * A RESULT_OK for this request must carry a BankInfoBean under "data"; the cast fails
     * otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT_DATA_CODE && resultCode == Activity.RESULT_OK) {
            val subBankInfo = data?.getSerializableExtra("data") as BankInfoBean
            setBankSubBranch(subBankInfo)
        }
    }

    /**
     * The list is kept for the name-to-id lookup, and only subbranch names are shown in the
     * picker.
     */
    override fun onBankInfoSuccess(result: BankInfoListResult?) {
        if (!VerifyUtils.isNullOrEmpty(result)) {
            subBankInfoList = result
            val classAList = arrayListOf<ClassA>()
            result?.getDataList?.forEach { bankInfo ->
                val classA = ClassA()
                classA.name = bankInfo.subbranchName
                classAList.add(classA)
            }
            bankInfoPickerDialog?.setPicker(classAList)
        }
    }

    /**
     * Head banks reach the picker by name only; the picked name is later sent to
     * SelectDataActivity.
     */
    override fun onBankHeadSuccess(result: BankHeadListResult?) {
        if (!VerifyUtils.isNullOrEmpty(result)) {
            val classAList = arrayListOf<ClassA>()
            result?.getDataList?.forEach { bankInfo ->
                val classA = ClassA()
                classA.name = bankInfo.bankName
                classAList.add(classA)
            }
            bankHeadPickerDialog?.setPicker(classAList)
        }
    }

    /**
     * classBList is built in step with classAList, so entry i holds the cities of province i; a
     * province without a list gets an empty entry and nameless cities are dropped, which keeps the
     * two columns aligned.
     */
    override fun onGetBankAddress(bankAreaListResult: BankAreaListResult?) {
        if (!VerifyUtils.isNullOrEmpty(bankAreaListResult)) {
            val classAList = arrayListOf<ClassA>()
            val classBList = arrayListOf<ArrayList<String>>()
            bankAreaListResult?.getDataList?.forEach { province ->
                val classA = ClassA()
                classA.name = province.name
                classAList.add(classA)
                val cityNames = arrayListOf<String>()
                if (province.list != null) {
                    for (city in province.list!!) {
                        if (city.name != null) {
                            cityNames.add(city.name!!)
                        }
                    }
                }
                classBList.add(cityNames)
            }
            optionPickerDialog?.setPicker(classAList, classBList)
        }
    }

    /**
     * Sets the submitted sub-branch id and its display name together, so the two always refer to
     * the same branch.
     */
    fun setBankSubBranch(data: BankInfoBean) {
        subBankNum = data.subbranchId
        view!!.findViewById<TextView>(R.id.id_activity_add_enter_opening_subbranch)?.setText(data.subbranchName)
    }

    /**
     * In supplement mode the screen just closes; otherwise step three opens with merNo before this
     * screen finishes.
     */
    override fun onAddSuccess(bean: RealAuthenticationBean?) {
        if (!isSupp) {
            val intent = Intent(mActivity, AddAgentThreeActivity::class.java)
            intent.putExtra("merNo", merNo)
            startActivity(intent)
        }
        mActivity.finish()
    }
}
