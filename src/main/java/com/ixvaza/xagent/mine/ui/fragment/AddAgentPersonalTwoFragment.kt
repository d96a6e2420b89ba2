/*
 * Collects an agent's settlement bank card details and photos, checks them and submits them
 * through AuthPresenter. init reads extras from the host activity, sets up the photo adapter and
 * the option pickers, and asks the presenter for the bank areas. The presenter answers through the
 * view callbacks, which fill the pickers and the photo list. The bank is chosen in three levels
 * (area, head bank, sub-branch): alreadyGetArea and alreadyGetHead unlock each next level, and
 * changing an earlier level clears the later ones. In supplement mode the form is prefilled from a
 * serialized result, and on success the flow either opens AddAgentThreeActivity or just finishes.
 */
package com.ixvaza.xagent.mine.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.view.AddAgentOneIView
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.ui.activity.add.SelectDataActivity
import com.ixvaza.xagent.businessmanager.view.MerchantBaseInteractiveFragment
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.Constant
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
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
import com.ixvaza.xagent.uikit.widget.TimePickerDialog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.bean.ClassA
import kotlinx.android.synthetic.main.fragment_add_agent_person_two.*

import java.io.File
import java.lang.ref.WeakReference

class AddAgentPersonalTwoFragment : BaseFragment(), AddAgentOneIView, OnRecycleItemClickListener<UploadMerchantUserPhoto>,UploadPhotoConfigIView,CardBanksInfoIView {

    /**
     * Built in init with this fragment as the view and as each weak view reference, so every
     * presenter callback comes back here.
     */
    var mAuthPresenter: AuthPresenter? = null
    /**
     * Province and city picker, filled by onGetBankAddress; a selection sets province and city and
     * asks for the head banks.
     */
    var optionPickerDialog: OptionPickerDialog? = null
    /**
     * Head bank picker, filled by onBankHeadSuccess; it opens only once alreadyGetArea is true.
     */
    var bankHeadPickerDialog: OptionPickerDialog? = null
    /**
     * Sub-branch picker, filled by onBankInfoSuccess; a picked name is looked up in
     * subBankInfoList to find its id.
     */
    var bankInfoPickerDialog: OptionPickerDialog? = null
    var timePickerDialog: TimePickerDialog? = null
    var clickedStartDate = true
    var province: String? = null
    var city: String? = null
    /**
     * Last sub-branch list received, kept only so a name picked in bankInfoPickerDialog can be
     * mapped back to its subbranchId.
     */
    var subBankInfoList: BankInfoListResult? = null
    /**
     * Code of the chosen sub-branch, sent as request.bankNum; it is set to "" whenever the area or
     * head bank changes, so an older branch code does not go out with a new bank.
     */
    var subBankNum: String? = null
    /**
     * Head bank name passed to SelectDataActivity together with province and city.
     */
    var mBankHeadname: String? = null
    /**
     * True once province and city are known, from the picker or from a saved area with at least
     * two parts.
     */
    var alreadyGetArea: Boolean = false
    /**
     * True once a head bank is known; only then does the sub-branch field open SelectDataActivity.
     */
    var alreadyGetHead: Boolean = false
    var agentLegalPerson: String? = null

    /**
     * Set only when the host activity implements this interface; while it is null, the scan and
     * photo clicks do nothing.
     */
    private var merchantBaseInterface: MerchantBaseInteractiveFragment? = null
    /**
     * Read from the "isFromSupplement" extra; it decides the prefill, which photos are uploaded
     * and where onAddSuccess goes.
     */
    private var isSupp = false

    /**
     * Request code checked in onActivityResult for the sub-branch chosen in SelectDataActivity.
     */
    val REQUEST_SELECT_DATA_CODE = 3

    /**
     * Sent as request.seqId and forwarded to AddAgentThreeActivity.
     */
    private var merNo: String? = ""

    private var suppObj: MyAgentSupplementResult? = null
    /**
     * Holds the photo slots; bindBefore reads each slot's bitmap, path, required and isChanged
     * values.
     */
    var mAdapter: UploadMerchantUserPhotoAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MerchantBaseInteractiveFragment){
            // The host is kept as the interface that runs card OCR and photo picking for this
            // form.
            merchantBaseInterface = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment holds no reference to an activity it has left.
        merchantBaseInterface = null
    }

    override fun init(view: View?) {
        merNo = mActivity?.intent?.getStringExtra("merNo")
        agentLegalPerson = mActivity?.intent?.getStringExtra("agentLegalPerson")
        // In supplement mode this name is replaced further down by the saved screenName.
        id_activity_add_personal_enter_name?.setText(agentLegalPerson)
        mAdapter = UploadMerchantUserPhotoAdapter(this,mActivity)
        id_activity_add_personal_two_recycler_view?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false)
        id_activity_add_personal_two_recycler_view?.adapter = mAdapter
        optionPickerDialog = OptionPickerDialog(mActivity, "选择省市区")
        bankHeadPickerDialog = OptionPickerDialog(mActivity, "选择总行")
        bankInfoPickerDialog = OptionPickerDialog(mActivity, "选择支行")
        timePickerDialog = TimePickerDialog(mActivity)

        // The same fragment serves as every view the presenter needs, so each result handler in
        // this file is the receiver.
        mAuthPresenter = AuthPresenter(this, WeakReference(this), WeakReference(this), WeakReference(this))
        mAuthPresenter?.getBankAddress()
        mAuthPresenter?.getAddAgentTwo()
        lifecycle.addObserver(mAuthPresenter!!)
        // Lets the host prepare its bank card OCR handling before the scan button can be pressed.
        merchantBaseInterface?.initBankCardOCRCallBack()
        isSupp = mActivity.intent.getBooleanExtra("isFromSupplement", false)
        if (isSupp) {
            suppObj = mActivity.intent.getSerializableExtra("suppObj") as MyAgentSupplementResult
            id_activity_add_personal_enter_name?.setText(suppObj?.accounts?.screenName)
            id_activity_add_personal_bank_card?.setText(suppObj?.accounts?.screenNum)
            id_activity_add_personal_merchant_phone?.setText(suppObj?.accounts?.resphone)
            id_activity_add_personal_bank_address?.text = suppObj?.accounts?.areaName
            id_activity_add_personal_bank_head?.text = suppObj?.accounts?.bankHeadname
            id_activity_add_personal_bank_sub_branch?.text = suppObj?.accounts?.bankName
            // Restoring the saved branch code lets a resubmission keep it without picking the
            // sub-branch again.
            subBankNum = suppObj?.accounts?.bankNum
            val areaName = suppObj?.accounts?.areaName
            if (!VerifyUtils.isNullOrEmpty(areaName)) {
                // The saved area is split on ",", the form the area picker writes, and needs at
                // least two parts, e.g. "A,B" gives province A and city B. Only then is the head
                // picker enabled and its list requested.
                val split = areaName?.split(",")
                if ((split?.size ?: 0) > 1) {
                    province = split?.get(0)
                    city = split?.get(1)
                    alreadyGetArea = true
                    mAuthPresenter?.getBankHead(province, city)
                }
            }
            val bankHeadname = suppObj?.accounts?.bankHeadname
            if (!VerifyUtils.isNullOrEmpty(bankHeadname)) {
                // Marks the head bank as chosen, so the sub-branch screen can open right away with
                // the saved name.
                alreadyGetHead = true
                mBankHeadname = bankHeadname
            }
            val cliList = suppObj?.getCliList
            // Turns cliList into a map through JSON, so each photo slot's alias can serve as a key
            // for its stored URL.
            val map = JsonUtils.JsonToMap(JsonUtils.beanToJson(cliList))

            // Load the previously uploaded photos and store them locally so they can be resubmitted
            mAdapter?.list?.forEach { photo ->
                val url = map[photo.alias] as String?
                if (!VerifyUtils.isNullOrEmpty(url)) {
                    // The load uses the application context, and the slot gets its bitmap and path
                    // only after the file save succeeds. isChanged is not set here, so in
                    // supplement mode these restored photos are not uploaded again unless they are
                    // replaced.
                    Glide.with(AppContext.get()).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val savePhotoSuccess = PictureUtils.saveBitmap(resource, Constant.EXTERNAL_STORAGE_PATH + photo?.alias + ".jpg")
                            if (savePhotoSuccess) {
                                photo.bitmap = resource
                                photo.path = Constant.EXTERNAL_STORAGE_PATH + photo.alias + ".jpg"
                                mAdapter?.notifyDataSetChanged()
                            }
                        }
                    })
                }
            }
        }
        // Listeners are attached last, after all the dialogs they register on have been created.
        initListener()
    }

    companion object {

        /**
         * Puts the given type into the arguments under "type".
         */
        fun newInstance(type: Int): AddAgentPersonalTwoFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val f = AddAgentPersonalTwoFragment()
            f.arguments = bundle
            return f
        }
    }

    private fun initListener() {
        id_activity_add_merchant_personal_two_button?.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // Submission runs only through bindBefore, which stops at the first missing field.
                bindBefore()
            }
        })
        id_activity_add_merchant_personal_scan_card?.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                merchantBaseInterface?.setBankcardEt(id_activity_add_personal_bank_card)
                // Before OCR starts, the host gets the card number field and the adapter's first
                // photo slot.
                merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(0))
                merchantBaseInterface?.goBankCardOCR()
            }
        })
        id_activity_add_personal_bank_address?.setOnClickListener {
            val inputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard of whichever view has focus before the picker opens.
            inputMethodManager.hideSoftInputFromWindow(mActivity.currentFocus?.windowToken, 0)
            optionPickerDialog?.show()
        }
        id_activity_add_personal_bank_head?.setOnClickListener {
            val inputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mActivity.currentFocus?.windowToken, 0)
            // Does nothing until an area exists, because the head bank list is only requested for
            // a province and city.
            if (alreadyGetArea)
                bankHeadPickerDialog?.show()
        }
        id_activity_add_personal_bank_sub_branch?.setOnClickListener {
            val inputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mActivity.currentFocus?.windowToken, 0)
            if (alreadyGetHead) {
                val intent = Intent(mActivity, SelectDataActivity::class.java)
                intent.putExtra("province", province)
                intent.putExtra("city", city)
                intent.putExtra("bankName", mBankHeadname)
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_SELECT_DATA_CODE.
                startActivityForResult(intent, REQUEST_SELECT_DATA_CODE)
            }
        }
        optionPickerDialog?.setOnSelectListener(object : OptionPickerDialog.OnSelectListener {
            // A new area clears the head bank, the branch and subBankNum, then asks for head banks
            // again; picking "A" and "B" shows "A,B", the same form that init splits. option3 is
            // ignored.
            override fun onOptionSelect(option1: String?, option2: String?, option3: String?) {
                province = option1
                city = option2
                alreadyGetArea = true
                alreadyGetHead = false
                id_activity_add_personal_bank_address?.text = "${province},${city}"
                id_activity_add_personal_bank_head?.text = ""
                id_activity_add_personal_bank_sub_branch?.text = ""
                subBankNum = ""
                mAuthPresenter?.getBankHead(province, city)
            }
        })
        bankHeadPickerDialog?.setOnSelectListener(object : OptionPickerDialog.OnSelectListener {
            // A new head bank clears the branch name and code but keeps the area.
            override fun onOptionSelect(option1: String?, option2: String?, option3: String?) {
                alreadyGetHead = true
                id_activity_add_personal_bank_head?.text = option1
                id_activity_add_personal_bank_sub_branch?.text = ""
                subBankNum = ""
                mBankHeadname = option1
            }
        })
        bankInfoPickerDialog?.setOnSelectListener(object : OptionPickerDialog.OnSelectListener {
            override fun onOptionSelect(option1: String?, option2: String?, option3: String?) {
                // No break: if two branches share a name, the last one's id wins; if none matches,
                // subBankNum keeps its previous value.
                subBankInfoList?.getDataList?.forEach {
                    if (option1 == it.subbranchName) {
                        subBankNum = it.subbranchId
                    }
                }
                id_activity_add_personal_bank_sub_branch?.text = option1
            }
        })
    }

    /**
     * Reads all fields and checks them in a fixed order (name, card, phone, area, head bank,
     * branch); the first empty one shows its toast and nothing is sent.
     */
    fun bindBefore() {
        val phone = id_activity_add_personal_merchant_phone?.text.toString()
        val address = id_activity_add_personal_bank_address?.text.toString()
        val bankHead = id_activity_add_personal_bank_head?.text.toString()
        val subBranchName = id_activity_add_personal_bank_sub_branch?.text.toString()
        val bankCardNum = id_activity_add_personal_bank_card?.text.toString()
        val name =  id_activity_add_personal_enter_name?.text.toString()

        if (VerifyUtils.isNullOrEmpty(name)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_add_enter_name)
            return
        }
        if (VerifyUtils.isNullOrEmpty(bankCardNum)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_merchant_settlement_card)
            return
        }
        if (VerifyUtils.isNullOrEmpty(phone)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_card_reserve_phone)
            return
        }

        if (VerifyUtils.isNullOrEmpty(address)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_select_bank_region)
            return
        }
        if (VerifyUtils.isNullOrEmpty(bankHead)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_switch_subordinate_banks)
            return
        }
        if (VerifyUtils.isNullOrEmpty(subBranchName)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_switch_sub_bank)
            return
        }
        val list = mAdapter?.list as MutableList<UploadMerchantUserPhoto>
        val files = ArrayList<File>()
        // forEach is inline, so the return below leaves bindBefore itself and no request is made.
        list.forEach{ photo ->
            if(null == photo.bitmap || VerifyUtils.isNullOrEmpty(photo.path)){
                // An empty optional slot is skipped; an empty required slot toasts its label and
                // stops.
                if(photo.required){
                    ToastUtils.longToast(AppContext.get(), photo.label)
                    return
                }
            }else {
                // A new entry uploads every filled photo; a supplement uploads only slots marked
                // isChanged. With two filled slots and one changed, a supplement sends one file.
                if(!isSupp || photo.isChanged){
                    files.add(File(photo.path))
                }
            }
        }
        val request = BindSettlementaCardRequest()
        request.screenName = name//银行卡户主名称
        request.areaName = address//开户行地区省市名称
        request.screenNum = bankCardNum//银行卡账号
        request.bankHeadname = bankHead//银行卡顶级名称
        request.bankName = subBranchName//银行卡二级名称
        // Comes from the sub-branch picker, from SelectDataActivity or from the saved data, and is
        // "" after an area or head change.
        request.bankNum = subBankNum//银行卡三级code
        request.resphone = phone//结算卡绑定的手机号
        request.seqId = merNo
        request.agencyNature = "1"
        request.supp = isSupp//是否补充资料
        mAuthPresenter?.bindSettlementCard(request,files)
    }

    override fun onItemClick(view: View?, position: Int, data: UploadMerchantUserPhoto?) {
        // For this one alias, the host also gets the card number field; every slot then goes to
        // the host's photo picking with the adapter and its item.
        if("jskz" == data?.alias){
            merchantBaseInterface?.setBankcardEt(id_activity_add_personal_bank_card)//银行卡
        }
        merchantBaseInterface?.setPhotoDataAdapter(mAdapter,data)
        merchantBaseInterface?.onPhotoItemClick()
    }

    override fun onPhotoConifg(list: MutableList<UploadMerchantUserPhoto>) {
        // Replaces the whole photo list with the configuration from the presenter.
        mAdapter?.replace(list)
    }

    override fun onBankInfoSuccess(result: BankInfoListResult?) {
        // The full result is kept for the id lookup, and the picker shows only the names, in the
        // same order.
        if (!VerifyUtils.isNullOrEmpty(result)) {
            subBankInfoList = result
            val mList = ArrayList<ClassA>()
            result?.getDataList?.let { list ->
                list.forEach {
                    val classA = ClassA()
                    classA.name = it.subbranchName
                    mList.add(classA)
                }
            }

            bankInfoPickerDialog?.setPicker(mList)
        }
    }

    /**
     * Only names are kept, so later steps name the head bank by its name (mBankHeadname,
     * request.bankHeadname).
     */
    override fun onBankHeadSuccess(result: BankHeadListResult?) {
        if (!VerifyUtils.isNullOrEmpty(result)) {
            val mList = ArrayList<ClassA>()
            result?.getDataList?.let { list ->
                list.forEach {
                    val classA = ClassA()
                    classA.name = it.bankName
                    mList.add(classA)
                }
            }
            bankHeadPickerDialog?.setPicker(mList)
        }
    }

    /**
     * Builds a two-level picker: mList holds the provinces, and mList2 at the same index holds
     * that province's city names. Null names are dropped, so cities [C1, null, C2] give [C1, C2].
     */
    override fun onGetBankAddress(bankAreaListResult: BankAreaListResult?) {
        if (!VerifyUtils.isNullOrEmpty(bankAreaListResult)) {
            val mList = ArrayList<ClassA>()
            val mList2 = ArrayList<ArrayList<String>>()
            bankAreaListResult?.getDataList?.let { list ->
                list.forEach { listA ->
                    val classA = ClassA()
                    classA.name = listA.name
                    mList.add(classA)
                    val mList3 = ArrayList<String>()
                    listA.list?.forEach { listB->
                        listB.name?.let { mList3.add(it) }
                    }
                    mList2.add(mList3)
                }
            }
            optionPickerDialog?.setPicker(mList, mList2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancel leaves the branch as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_DATA_CODE ->{
                    // The chosen branch comes back as a BankInfoBean under "data", giving both the
                    // code and the shown name.
                    val item = data?.getSerializableExtra("data") as BankInfoBean
                    subBankNum = item.subbranchId
                    id_activity_add_personal_bank_sub_branch?.text = item.subbranchName
                }
            }
        }
    }

    override fun onAddSuccess(bean: RealAuthenticationBean?) {
        // A new entry goes on to the third step with merNo; a supplement just closes. The activity
        // finishes in both cases.
        if(!isSupp){
            val intent = Intent(mActivity, AddAgentThreeActivity::class.java)
            intent.putExtra("merNo",merNo)
            startActivity(intent)
        }
        mActivity.finish()
    }

    /**
     * Layout whose views the synthetic id_ properties used above refer to.
     */
    override fun layoutID() = R.layout.fragment_add_agent_person_two

}
