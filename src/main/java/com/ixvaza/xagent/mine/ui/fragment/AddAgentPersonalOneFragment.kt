/*
 * Runs the first step of adding a personal agent: it collects the responsible person, ID number,
 * ID expiry, region, business address, contact, login phone and photos, validates them, and hands
 * a request plus photo files to the presenter. With the isFromSupplement intent extra set, init
 * prefills the fields from a MyAgentSupplementResult and downloads its existing photos into local
 * files. ID-card scanning is done by the host activity through merchantBaseInterface: each scan
 * first tells the host which text fields and which photo item should receive the result, and only
 * then starts OCR. On a successful add the screen opens AddNewAgentPersonTwoActivity and finishes
 * its own activity.
 */
package com.ixvaza.xagent.mine.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.presenter.AgentManagerPresenter
import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest
import com.ixvaza.xagent.agentmanager.view.AddAgentOneIView
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.view.MerchantBaseInteractiveFragment
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.common.Constant
import com.ixvaza.xagent.component.common.SettingPreference
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.JsonUtils
import com.ixvaza.xagent.component.util.NoDoubleClickListener
import com.ixvaza.xagent.component.util.PictureUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.kernel.network.LoadListener
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivity
import com.ixvaza.xagent.uikit.widget.CityOptionDialog
import com.ixvaza.xagent.uikit.widget.DateTimeUtils
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.TimePickerDialog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.bean.CityBean

import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Acts as the presenter's view (AddAgentOneIView and UploadPhotoConfigIView) and as the click
 * listener of the photo adapter.
 */
class AddAgentPersonalOneFragment : BaseFragment(), AddAgentOneIView, OnRecycleItemClickListener<UploadMerchantUserPhoto>, UploadPhotoConfigIView {


    /**
     * Created in init and registered as a lifecycle observer, so it is null before init runs.
     */
    var mPresenter: AgentManagerPresenter? = null
    /**
     * Its list of photo items is what authBefore turns into upload files, and what the supplement
     * download fills in.
     */
    var mAdapter: UploadMerchantUserPhotoAdapter? = null
    /**
     * Set only when the host activity implements MerchantBaseInteractiveFragment; otherwise every
     * scan or photo call through it does nothing.
     */
    private var merchantBaseInterface: MerchantBaseInteractiveFragment? = null

    /**
     * These values are read from the form in authBefore; province, city and areaName are set only
     * by the city picker or by supplement data.
     */
    var name: String? = null
    var loginAccount: String? = null
    var idcard: String? = null
    var province: String? = null
    var city: String? = null
    var areaName: String? = null
    var agentName: String? = null
    var agentLegalPerson:String? = null

    //身份证有效期选择器
    var timePickerDialog: TimePickerDialog? = null

    override fun layoutID(): Int {
        return R.layout.fragment_add_agent_person_one
    }

    override fun init(view: View) {
        mAdapter = UploadMerchantUserPhotoAdapter(this, mActivity)

        // The view!! calls need the fragment's view to exist, so init must run after the layout is
        // inflated.
        this.view!!.findViewById<RecyclerView>(R.id.id_activity_add_agent_one_recycler_view)?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.id_activity_add_agent_one_recycler_view)?.adapter = mAdapter


        timePickerDialog = TimePickerDialog(mActivity)

        // The fragment is passed as the plain view and again, as weak references, for its other
        // two view roles.
        mPresenter = AgentManagerPresenter(this, WeakReference(this), WeakReference(this))
        // The initial request is sent before the presenter is added as a lifecycle observer.
        mPresenter?.getAddAgentOne()
        lifecycle.addObserver(mPresenter!!)

        // Supplement mode is read from the activity's intent, not from this fragment's arguments.
        isSupp = mActivity.intent.getBooleanExtra("isFromSupplement", false)
        if(isSupp){
            // The cast requires a suppObj extra whenever the flag is true.
            suppObj = mActivity.intent.getSerializableExtra("suppObj") as MyAgentSupplementResult
            this.view!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person)?.setText(suppObj?.agentInfo?.commissary)
            this.view!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.setText(suppObj?.agentInfo?.identityNum)
            this.view!!.findViewById<TextView>(R.id.id_activity_auth_agent_address)?.setText(suppObj?.agentInfo?.areaName)
            this.view!!.findViewById<EditText>(R.id.id_activity_add_personal_business_address)?.setText(suppObj?.agentInfo?.agentArea)
            this.view!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.setText(suppObj?.agentInfo?.linkMan)
            this.view!!.findViewById<EditText>(R.id.id_activity_auth_agent_login_name)?.setText(suppObj?.agentInfo?.linkPhone)

            areaName = suppObj?.agentInfo?.areaName
            province = suppObj?.agentInfo?.province
            city = suppObj?.agentInfo?.city

            //初始化用户照片
            val cliListJson = JsonUtils.beanToJson(suppObj?.getCliList)
            val map = JsonUtils.JsonToMap(cliListJson)
            mAdapter?.list?.forEach { item ->
                val url = map[item.alias] as String?
                if(!VerifyUtils.isNullOrEmpty(url)){
                    // The load runs on the application context, and the download is applied only
                    // when Glide delivers a bitmap.
                    Glide.with(AppContext.get()).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The file is named after the item's alias. The bitmap and path are
                            // stored only if saving succeeds, because authBefore needs both to
                            // count the photo as present. isChanged is not touched here.
                            val isSaved = PictureUtils.saveBitmap(resource, Constant.EXTERNAL_STORAGE_PATH + item.alias + ".jpg")
                            if (isSaved) {
                                item.bitmap = resource
                                item.path = Constant.EXTERNAL_STORAGE_PATH + item.alias + ".jpg"
                                mAdapter?.notifyDataSetChanged()
                            }
                        }
                    })
                }
            }
        }

        // Listeners are attached last, after the adapter and the dialog they use exist.
        initListener()
    }

    private var isSupp: Boolean = false
    private var suppObj: MyAgentSupplementResult? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is MerchantBaseInteractiveFragment) {
            // Host callbacks are taken from the attaching context. onDetach clears them so no
            // callback outlives the activity.
            merchantBaseInterface = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        merchantBaseInterface = null
    }

    /**
     * Lets the "scan the front of the ID card" dialog appear at most once per fragment. It is
     * cleared on the first focus of the legal-person field or when the front-scan button is
     * pressed.
     */
    var IDPositiveHint: Boolean = true

    private fun initListener() {
//      扫描身份证反面获取有效期
        view!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard_back)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The targets for the expiry dates and photo item 1 must be set before
                // goIDCardOCR, so the host knows where to write the result.
                merchantBaseInterface?.setIDValidityEt(view!!.findViewById<TextView>(R.id.id_activity_add_personal_start_time), view!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time))
                merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(1))
                merchantBaseInterface?.goIDCardOCR()
            }
        })
//      设置长期有效
        view!!.findViewById<TextView>(R.id.id_activity_add_merchant_always_valid)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // authBefore sends this literal text unchanged as identityEnd.
                view!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.setText("长期")
            }
        })
//      选择身份证有效期
        view!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker result is written back by the listener registered just below.
                timePickerDialog?.show()
            }
        })

        timePickerDialog?.setOnSelectTimeListener(object : TimePickerDialog.OnSelectTimeListener {
            override fun onTimeSelect(date: Date?, clickView: View?) {
                // Every dash is removed from the formatted date, so a dash-separated date from
                // getTime becomes digits only.
                view!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.setText(DateTimeUtils.getTime(date).replace("-", ""))
            }
        })

//      弹出框提示扫描身份证正面
        view!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The field's first focus runs this once and turns the flag off, so later focus
                // changes show no dialog.
                if (IDPositiveHint && hasFocus) {
                    IDPositiveHint = false
                    CenterDialog.merchantScanDialog(mActivity, object : OverallDiglog.ButtonOnClickListener() {
                        override fun onLeftClick(dialog: OverallDiglog?) {
                            dialog?.dismiss()
                        }

                        override fun onRightClick(dialog: OverallDiglog?) {
                            dialog?.dismiss()
                            // The right button runs the front-scan click handler itself, so the
                            // dialog and the button take the same path.
                            view!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard)?.callOnClick()
                        }
                    })
                }
            }
        })

//      扫描身份证正面获取姓名身份证号
        view!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                IDPositiveHint = false
                merchantBaseInterface?.setIDcardEt(view!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person), view!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard))
                // The front scan fills the legal-person name and ID number fields and photo item
                // 0. The back scan uses item 1.
                merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(0))
                merchantBaseInterface?.goIDCardOCR()
            }
        })

        view!!.findViewById<Button>(R.id.id_activity_auth_authentication_button)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                authBefore()
            }

        })
        view!!.findViewById<TextView>(R.id.id_activity_auth_agent_address)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                openChoiceCity()
            }
        })

    }

    /**
     * Reads every field, builds the request, then checks the fields in a fixed order. The first
     * failing check shows its toast and returns without a request. If all pass, photo files are
     * gathered and passed to the presenter together with the request.
     */
    fun authBefore() {
        //姓名
        name = view!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.text.toString()
        //身份证号
        idcard = view!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.text.toString()
        //负责人姓名
        agentLegalPerson = view!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person)?.text.toString()
        //登录账号
        loginAccount = view!!.findViewById<EditText>(R.id.id_activity_auth_agent_login_name)?.text.toString()
        //营业地址
        val businessAddress = view!!.findViewById<EditText>(R.id.id_activity_add_personal_business_address)?.text.toString()
        //身份证结束日期
        val identityEnd = view!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.text.toString()


        // The request is filled before validation and is thrown away when any check fails.
        val agent: AddAgentRequest = AddAgentRequest()
        agent.commissary = agentLegalPerson
        agent.linkPhone  = loginAccount
        agent.identityNum = idcard

        agent.province = province
        agent.city = city
        agent.areaName  = areaName
        agent.linkMan = name //联系人姓名
        agent.agentArea = businessAddress //营业地址
        agent.agencyNature = "1"

        agent.isSupp = isSupp

        agent.identityEnd = identityEnd

        if(TextUtils.isEmpty(agentLegalPerson)){
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_legal_person_name)
            return
        }

        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_id_card)
            return
        }

        // verifyIDCard returns 0 for an accepted number; any other value blocks submission.
        if (0 != VerifyUtils.verifyIDCard(idcard)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_correct_idcard)
            return
        }

        if (VerifyUtils.isNullOrEmpty(identityEnd)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_select_idcard_end_date)
            return
        }

        // The region values come only from the city picker or from supplement data, so this check
        // stops submission until a region has been chosen.
        if (VerifyUtils.isNullOrEmpty(areaName, province, city)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_setting_shop_address)
            return
        }

        if (VerifyUtils.isNullOrEmpty(businessAddress)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_business_address)
            return
        }

        //验证联系人
        if (TextUtils.isEmpty(name)) {
            ToastUtils.longToast(AppContext.get(), R.string.text_please_input_contact_name)
            return
        }

        // The login account must be exactly 11 characters long; this check does not look at which
        // characters they are.
        if (TextUtils.isEmpty(loginAccount) || loginAccount?.length != 11) {
            ToastUtils.longToast(AppContext.get(), R.string.text_agent_input_login_account)
            return
        }

        // The adapter's list is cast to the photo type, so a list of any other type makes the cast
        // fail.
        val photoList: List<UploadMerchantUserPhoto> = mAdapter?.list as MutableList<UploadMerchantUserPhoto>

        val files: MutableList<File> = ArrayList()
        for(userPhoto in photoList){
            // A photo counts as present only when it has both a bitmap and a path. In supplement
            // mode, present photos are uploaded only if isChanged is set. A missing required photo
            // shows its label and aborts; missing optional photos are skipped.
            if(null != userPhoto.bitmap && !VerifyUtils.isNullOrEmpty(userPhoto.path)){
                if(isSupp){
                    if(userPhoto.isChanged)
                        files.add(File(userPhoto.path))
                }else{
                    files.add(File(userPhoto.path))
                }

            }else if(userPhoto.required){
                ToastUtils.longToast(AppContext.get(), userPhoto.label)
                return
            }
        }
        // The file list may be empty, for example in supplement mode when no photo was changed.
        mPresenter?.addAgent(agent, files)
    }


    private fun openChoiceCity() {
        // With no cached city list, city data is fetched and this method runs again from the load
        // callback, so the dialog is always built from the cached list.
        if(VerifyUtils.isNullOrEmpty(SettingPreference.getCityList())){
            CommonApi.getCityDatas(mActivity, object : LoadListener{
                override fun onLoadFinish(data: Any?) {
                    openChoiceCity()
                }
            })
            return
        }
        val title = resources.getString(R.string.text_choice_region)
        CityOptionDialog(mActivity, title).setOnSelectListener(object : CityOptionDialog.OnSelectListener {
            override fun onOptionSelect(options1: CityBean?, options2: CityBean?, options3: CityBean?) {
                // Province and city hold codes, while areaName holds the joined names. For picks
                // A, B, C, areaName is "A,B,C" and the label shows "ABC"; a city without areas
                // gives "A,B" and "AB".
                province = options1?.code
                city = options2?.code
                // options2 is used without a null check, so a null second level would put the text
                // "null" into areaName.
                areaName = options1?.name + "," + options2?.name + (if (null != options3) "," + options3.name else "");
                view!!.findViewById<TextView>(R.id.id_activity_auth_agent_address)?.setText(options1?.name + options2?.name + (if (null != options3) options3.name else ""))
            }
        }).setPicker(SettingPreference.getCityList()).show()
    }


    override fun onItemClick(view: View, position: Int, data: UploadMerchantUserPhoto?) {
        // Tapping one of the two ID-card items sets the same text targets as the matching scan
        // button. After that, any tapped item is handed to the host for its photo action.
        if ("sfz" == data?.alias) {
            merchantBaseInterface?.setIDcardEt(getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person), getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard))
        }
        if ("sff" == data?.alias) {
            merchantBaseInterface?.setIDValidityEt(getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_start_time), getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time))
        }
        merchantBaseInterface?.setPhotoDataAdapter(mAdapter, data)
        merchantBaseInterface?.onPhotoItemClick()
    }

    /**
     * 照片配置
     */
    override fun onPhotoConifg(list: List<UploadMerchantUserPhoto>) {
        // The presenter's photo configuration replaces the adapter's whole list, which sets the
        // items, aliases and required flags used above.
        mAdapter?.replace(list)
    }

    companion object {
        /**
         * The type is stored in the arguments bundle, so it stays with the fragment if the
         * fragment is recreated.
         */
        fun newInstance(type: Int): AddAgentPersonalOneFragment {
            val instance = AddAgentPersonalOneFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Either branch finishes the activity after starting step two, so Back does not return to this
     * form.
     */
    override fun onAddSuccess(bean: RealAuthenticationBean?) {
        if(isSupp){
            val intent: Intent = Intent(mActivity, AddNewAgentPersonTwoActivity::class.java)
            intent.putExtra("isFromSupplement", true)
            // Supplement mode passes the original supplement object on instead of a new agent
            // number.
            intent.putExtra("suppObj", suppObj)
            intent.putExtra("agentLegalPerson", agentLegalPerson)
            startActivity(intent)
            mActivity.finish()
        }else{
            // Outside supplement mode, the next step opens only when the response has a non-empty
            // agentNum, which is passed on as merNo. Otherwise the user stays here with no
            // message.
            if(null != bean?.agentNum && "" != bean?.agentNum){
                val intent: Intent = Intent(mActivity, AddNewAgentPersonTwoActivity::class.java)
                intent.putExtra("merNo",  bean?.agentNum)
                intent.putExtra("agentLegalPerson", agentLegalPerson)
                startActivity(intent)
                mActivity.finish()
            }
        }

    }


}
