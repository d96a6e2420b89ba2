/*
 * Runs the first step of registering an enterprise agent: it gathers company, legal
 * representative, ID card, address and contact fields plus a photo list shown through
 * UploadMerchantUserPhotoAdapter, then validates them and passes a request with image files to
 * AgentManagerPresenter.addAgent. Photo capture and ID card OCR go to the host activity when it
 * implements MerchantBaseInteractiveFragment: the fragment first hands over the EditTexts to fill
 * and the adapter item to update, then starts OCR. In supplement mode, read from the activity
 * intent, the fields and photos are pre-filled and only changed photos are uploaded. The presenter
 * reports back through onPhotoConifg, which fills the photo list, and through onAddSuccess, which
 * opens AddNewAgentEnterpriseTwoActivity.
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
import com.ixvaza.xagent.businessmanager.presenter.BusinessManagerPresenter
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.repository.bean.response.BusinessCircleResult
import com.ixvaza.xagent.businessmanager.repository.bean.response.EnterPriseRepulsePlaintextResult
import com.ixvaza.xagent.businessmanager.view.AddMerchantPersonalOneIView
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
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentEnterpriseTwoActivity
import com.ixvaza.xagent.uikit.widget.CityOptionDialog
import com.ixvaza.xagent.uikit.widget.DateTimeUtils
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.TimePickerDialog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.bean.CityBean

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

/**
 * Acts as the view for both presenters and as the click listener for the photo adapter, so
 * presenter results and photo taps all come back into this one object.
 */
class AddAgentEnterpriseOneFragment : BaseFragment(), AddAgentOneIView,
    OnRecycleItemClickListener<UploadMerchantUserPhoto>, UploadPhotoConfigIView,
    AddMerchantPersonalOneIView {

    companion object {
        /**
         * Stores the given type in the arguments under the key "type".
         */
        fun newInstance(type: Int): AddAgentEnterpriseOneFragment {
            val mFragment = AddAgentEnterpriseOneFragment()
            val mBundle = Bundle()
            mBundle.putInt("type", type)
            mFragment.arguments = mBundle
            return mFragment
        }
    }

    /**
     * Read in init from the intent extra "isFromSupplement"; it decides whether fields are
     * pre-filled, which photos are uploaded and which extras the next screen gets.
     */
    private var isSupp = false
    /**
     * Present only in supplement mode; its agentInfo pre-fills the form and the whole object is
     * forwarded to the next screen.
     */
    private var suppObj: MyAgentSupplementResult? = null
    var mPresenter: AgentManagerPresenter? = null
    var bPresenter: BusinessManagerPresenter? = null
    /**
     * Set only when the host context implements the interface, otherwise null, in which case scan
     * buttons and photo taps do nothing.
     */
    private var merchantBaseInterface: MerchantBaseInteractiveFragment? = null
    /**
     * Province and city hold region codes and areaName holds comma-joined names, all set by the
     * city dialog or copied from the supplement data; validation needs all three.
     */
    var areaName: String? = null
    var province: String? = null

    var city: String? = null
    /**
     * The text fields below are copied from their views in authBefore before validation;
     * agentLegalPerson and agentName are also passed to the next screen.
     */
    var name: String? = null              //联系人姓名
    var idcard: String? = null            //身份证号
    var agentName: String? = null
    var agentLegalPerson: String? = null
    var loginAccount: String? = null
    var timePickerDialog: TimePickerDialog? = null
    /**
     * Cleared the first time the legal person field gains focus or the front-ID scan button is
     * clicked, so the scan hint dialog appears at most once.
     */
    var IDPositiveHint = true               //只显示一次姓名输入框图片拍摄提示
    override fun layoutID(): Int = R.layout.fragment_add_agent_enterprise_one

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MerchantBaseInteractiveFragment) {
            this.merchantBaseInterface = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference on detach keeps the listeners from calling into an activity
        // that no longer holds this fragment.
        merchantBaseInterface = null
    }

    override fun init(view: View) {
        // The adapter must exist before the supplement branch below, which walks its list to
        // attach saved photos.
        mAdapter = UploadMerchantUserPhotoAdapter(this@AddAgentEnterpriseOneFragment, mActivity)
        getView()!!.findViewById<RecyclerView>(R.id.id_activity_add_agent_one_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        }
        getView()!!.findViewById<RecyclerView>(R.id.id_activity_add_agent_one_recycler_view)?.apply {
            adapter = mAdapter
        }
        // The fragment is passed as the direct view and also as two weak references, one for each
        // view interface the presenter reports to.
        mPresenter = AgentManagerPresenter(this@AddAgentEnterpriseOneFragment, WeakReference(this), WeakReference(this))
        // Requested at once, while the rest of the screen is still being set up.
        mPresenter?.getAddNewAgentOne()
        bPresenter = BusinessManagerPresenter(this@AddAgentEnterpriseOneFragment, WeakReference(this))
        // Registering both presenters as lifecycle observers lets them follow the fragment
        // lifecycle; the elvis throw cannot fire because both were just assigned.
        lifecycle.addObserver(mPresenter ?: throw NullPointerException())
        lifecycle.addObserver(bPresenter ?: throw NullPointerException())

        //初始化焦点
        getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_name)?.apply {
            // The agent name field takes focus first; the one-time scan hint is tied to focus on
            // the legal person field, so it should appear only when the user moves there.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }

        timePickerDialog = TimePickerDialog(mActivity)
        //判断是否为补件所需要的信息
        isSupp = mActivity.intent.getBooleanExtra("isFromSupplement", false)
        if (isSupp) {
            // The cast is non-null, so a true supplement flag without a "suppObj" extra throws
            // here.
            suppObj = mActivity.intent.getSerializableExtra("suppObj") as MyAgentSupplementResult
            //商户的经营名称
            getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_name)?.apply {
                // Each field is filled through a null-safe chain, so a missing agentInfo or value
                // leaves the field without text from the supplement.
                setText(suppObj?.run { agentInfo }?.run { agentName })
            }
            //统一社会信用代码
            getView()!!.findViewById<EditText>(R.id.id_activity_add_enterprise_social_code)?.apply {
                setText(suppObj?.run { agentInfo }?.run { organCode })
            }
            //法人代表姓名
            getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person)?.apply {
                setText(suppObj?.run { agentInfo }?.run { commissary })
            }
            //法人代表身份证号码
            getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.apply {
                setText(suppObj?.run { agentInfo }?.run { identityNum })
            }

            //营业执照地址 [省/市/区]
            getView()!!.findViewById<TextView>(R.id.id_activity_auth_agent_address)?.apply {
                text = suppObj?.run { agentInfo }?.run { areaName }
            }

            //经营地址
            getView()!!.findViewById<EditText>(R.id.id_activity_add_personal_business_address)?.apply {
                setText(suppObj?.run { agentInfo }?.run { agentArea })
            }
            //姓名
            getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.apply {
                setText(suppObj?.run { agentInfo }?.run { linkMan })
            }
            //登录账号
            getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_login_name)?.apply {
                setText(suppObj?.run { agentInfo }?.run { linkPhone })
            }

            //区域信息赋值
            this.areaName = suppObj?.run { agentInfo }?.run { areaName }
            this.province = suppObj?.run { agentInfo }?.run { province }
            this.city = suppObj?.run { agentInfo }?.run { city }

            // The photo data is turned into JSON and back into a map, so each adapter item can
            // look up its image URL by its alias.
            val map = JsonUtils.JsonToMap(JsonUtils.beanToJson(suppObj?.run { getCliList }))

            //图片设置
            mAdapter?.list?.forEach { photo ->
                val imageStr = map.get(photo.alias) as String?
                if (!VerifyUtils.isNullOrEmpty(imageStr)) {
                    // Glide loads with the application context, so the download is not tied to
                    // this fragment's lifecycle.
                    Glide.with(AppContext.get())
                        .asBitmap()
                        .load(imageStr)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // The bitmap is saved as EXTERNAL_STORAGE_PATH + alias + ".jpg";
                                // for alias "sfz" the file name ends in "sfz.jpg". Only after a
                                // successful save does the item get a bitmap and path, which
                                // authBefore needs to count the photo as present.
                                val isSuccess = PictureUtils.saveBitmap(resource, Constant.EXTERNAL_STORAGE_PATH + photo.alias + ".jpg")
                                if (isSuccess) {
                                    photo.bitmap = resource
                                    photo.path = Constant.EXTERNAL_STORAGE_PATH + photo.alias + ".jpg"
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }
                        });
                }
            }
        }
        // Listeners are attached after pre-filling, so filling the fields does not go through
        // them.
        this.initListener()
    }

    /**
     * Declared here but assigned in init; until then it is null, and every use goes through a safe
     * call.
     */
    var mAdapter: UploadMerchantUserPhotoAdapter? = null

    private fun initListener() {
        //法人身份证反面拍摄
        getView()!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard_back)?.apply {
            // Back-of-ID scan: the host gets the validity start and end views to fill, then the
            // adapter item to update, then starts OCR; this order lets the OCR result reach the
            // right views.
            setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    //身份证反面拍摄前，先给有效期输入框设置默认值
                    merchantBaseInterface?.setIDValidityEt(getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_start_time), getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time))
                    // Index 2 is taken as the back-of-ID item, so it depends on the order of the
                    // configured photo list.
                    merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(2))
                    merchantBaseInterface?.goIDCardOCR()
                }
            })
        }

        //法人身份证有效期限长期
        getView()!!.findViewById<TextView>(R.id.id_activity_add_merchant_always_valid)?.apply {
            // Marks the ID as permanently valid by writing "长期" as the end date, which the
            // maturity check accepts because it is not empty.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.apply {
                        text = "长期"
                    }
                }
            })
        }

        //身份期限结束日期时间选择
        getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    timePickerDialog?.show()
                }
            })
        }

        // Selected dates have every dash removed from DateTimeUtils.getTime's text, so a dashed
        // date is stored as digits only.
        timePickerDialog?.setOnSelectTimeListener(object : TimePickerDialog.OnSelectTimeListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                //将选择的时间展示到输入框中
                getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.apply {
                    text = DateTimeUtils.getTime(date)?.replace("-", "")
                }
            }
        })

        //选择法人身份证
        getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person)?.apply {
            onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // The dialog shows only on the first gain of focus while the flag is still
                    // set; later focus changes do nothing.
                    if (IDPositiveHint && hasFocus) {
                        IDPositiveHint = false
                        CenterDialog.merchantScanDialog(mActivity, object : OverallDiglog.ButtonOnClickListener() {
                            override fun onLeftClick(dialog: OverallDiglog?) {
                                dialog?.dismiss()
                            }

                            override fun onRightClick(dialog: OverallDiglog?) {
                                dialog?.dismiss()
                                // The confirm button reuses the front-ID scan button's own click
                                // handler instead of repeating the OCR setup.
                                getView()!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard)?.callOnClick()
                            }

                        })
                    }
                }
            }
        }

        //法人正面身份证信息编辑
        getView()!!.findViewById<ImageView>(R.id.id_activity_add_merchant_personal_scan_idcard)?.apply {
            setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // A direct scan click also clears the hint flag, so the hint cannot appear
                    // after the user has already scanned.
                    IDPositiveHint = false
                    merchantBaseInterface?.setIDcardEt(getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person), getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard))
                    // Index 1 is taken as the front-of-ID item, in the same fixed-order way as the
                    // back-of-ID handler.
                    merchantBaseInterface?.setPhotoDataAdapter(mAdapter, mAdapter?.getItem(1))
                    merchantBaseInterface?.goIDCardOCR()
                }
            })
        }

        //认证信息填写，点击下一步
        getView()!!.findViewById<Button>(R.id.id_activity_auth_authentication_button)?.apply {
            setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    authBefore()
                }
            })
        }

        //营业执照地址
        getView()!!.findViewById<TextView>(R.id.id_activity_auth_agent_address)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openChoiceCity()
                }

            })
        }

    }

    /**
     * 提交之前的验证
     */
    fun authBefore() {
        // Field values are captured in the properties here, so onAddSuccess can later pass
        // agentLegalPerson and agentName to the next screen.
        name = getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.text.toString()
        idcard = getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.text.toString()
        agentName = getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_name)?.text.toString()
        agentLegalPerson = getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person)?.text.toString()
        loginAccount = getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_login_name)?.text.toString()
        val socialCreditCode = getView()!!.findViewById<EditText>(R.id.id_activity_add_enterprise_social_code)?.text.toString()

        //营业地址
        val businessAddress = getView()!!.findViewById<EditText>(R.id.id_activity_add_personal_business_address)?.text.toString()
        //证件失效日期
        val maturity = getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time)?.text.toString()
        // The request is built before validation but is sent only if every check below passes.
        val request = AddAgentRequest().apply {
            this.agentName = this@AddAgentEnterpriseOneFragment.agentName
            commissary = agentLegalPerson
            linkPhone = loginAccount
            identityNum = idcard
            province = this@AddAgentEnterpriseOneFragment.province
            city = this@AddAgentEnterpriseOneFragment.city
            areaName = this@AddAgentEnterpriseOneFragment.areaName
            linkMan = this@AddAgentEnterpriseOneFragment.name
            agencyNature = "0"
            organCode = socialCreditCode
            agentArea = businessAddress
            //只标识是否补件状态
            isSupp = this@AddAgentEnterpriseOneFragment.isSupp
            //证件失效时间
            identityEnd = maturity
        }
        // The checks run in screen order, and the first failure shows its toast and returns, so
        // the user sees one message at a time.
        if (TextUtils.isEmpty(agentName)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_agent_name)
            return
        }

        if (VerifyUtils.isNullOrEmpty(socialCreditCode)) {
            //请输入营业执照并自动识别
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_social_code)
            return
        }
        if (TextUtils.isEmpty(agentLegalPerson)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_legal_person_name)
            return
        }
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_id_card)
            return
        }
        // verifyIDCard returns 0 for an accepted number; any other result is treated as invalid.
        if (VerifyUtils.verifyIDCard(idcard) != 0) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_correct_idcard)
            return
        }
        if (VerifyUtils.isNullOrEmpty(maturity)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_select_idcard_end_date)
            return
        }
        // All three region values must be present, and they are set together only by the city
        // dialog or by supplement data.
        if (VerifyUtils.isNullOrEmpty(areaName, province, city)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_setting_shop_address)
            return
        }
        if (VerifyUtils.isNullOrEmpty(businessAddress)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_business_address)
            return
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_please_input_contact_name)
            return
        }
        // The login account must be exactly 11 characters; a 10-character entry is rejected with
        // the same toast as an empty one.
        if (TextUtils.isEmpty(loginAccount) || loginAccount?.length != 11) {
            ToastUtils.longToast(AppContext.get(), com.ixvaza.xagent.R.string.text_agent_input_login_account)
            return
        }

        //收集需要上传的照片
        val files = ArrayList<File>() //拍照参数
        // The non-null cast throws if the adapter or its list is null.
        val list = mAdapter?.list as MutableList<UploadMerchantUserPhoto>
        // A photo with no bitmap or no path counts as missing: a required one stops submission
        // with its label as the toast, and an optional one is skipped.
        for (uploadPhoto in list) {
            //未添加的照片
            if (uploadPhoto.bitmap == null || VerifyUtils.isNullOrEmpty(uploadPhoto.path)) {
                //必填，未拍摄
                if (uploadPhoto.required) {
                    ToastUtils.longToast(AppContext.get(), uploadPhoto.label)
                    return
                }
            } else {
                //已添加的照片，判断是否有修改，如果是补件状态，只接收用户修改过的照片
                if (isSupp) {
                    if (uploadPhoto.isChanged) {
                        files.add(File(uploadPhoto.path))
                    }
                } else {
                    files.add(File(uploadPhoto.path))
                }
            }
        }

        // The result arrives in onAddSuccess.
        mPresenter?.addAgent(request, files)
    }

    /**
     * 打开城市三级联动对话框管理类
     */
    private fun openChoiceCity() {
        // With no cached city list, the list is fetched first and this method calls itself again
        // once loading finishes; by then the check passes if the cache was filled.
        if (VerifyUtils.isNullOrEmpty(SettingPreference.getCityList())) {
            CommonApi.getCityDatas(mActivity, object : LoadListener {
                override fun onLoadFinish(t: Any?) {
                    openChoiceCity()
                }
            })
            return
        }
        // The dialog reads its three-level region data from the same cached list.
        CityOptionDialog(mActivity, resources.getString(R.string.text_choice_region))
                .setOnSelectListener(object : CityOptionDialog.OnSelectListener {
                    override fun onOptionSelect(province: CityBean?, city: CityBean?, area: CityBean?) {
                        this@AddAgentEnterpriseOneFragment.province = province?.getCode()
                        this@AddAgentEnterpriseOneFragment.city = city?.getCode()
                        // Province and city hold codes, while areaName holds the names joined by
                        // commas, e.g. "P,C,A", or "P,C" for a city without areas.
                        this@AddAgentEnterpriseOneFragment.areaName = province?.getName() + "," + city?.getName() + (if (null != area) "," + area.getName() else "")
                        getView()!!.findViewById<TextView>(R.id.id_activity_auth_agent_address)?.apply {
                            // The label joins the names without separators, for example "PCA",
                            // unlike the comma-joined areaName sent with the request.
                            text = province?.getName() + city?.getName() + (if (null != area) area?.getName() else "")
                        }
                    }

                })
                .setPicker(SettingPreference.getCityList())
                .show()
    }

    /**
     * 照片item的点击回调，将数据传递给merchantBaseInterface
     */
    override fun onItemClick(view: View?, position: Int, t: UploadMerchantUserPhoto?) {
        //身份证正面 拍摄前需要给法人姓名和身份证号输入框设置默认值
        if ("sfz" == t?.alias) {
            merchantBaseInterface?.setIDcardEt(getView()!!.findViewById<EditText>(R.id.id_activity_auth_agent_legal_person), getView()!!.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard))
        }
        // "sff" marks the back-of-ID photo, whose OCR fills the validity date fields.
        if ("sff" == t?.alias) {
            //身份证反面 拍摄前需要给失效日期输入框设置默认值
            merchantBaseInterface?.setIDValidityEt(getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_start_time), getView()!!.findViewById<TextView>(R.id.id_activity_add_personal_end_time))
        }

        // The host gets the adapter and the tapped item, so a captured image is written back to
        // that item before the capture flow starts.
        merchantBaseInterface?.setPhotoDataAdapter(mAdapter, t)
        merchantBaseInterface?.onPhotoItemClick()
    }

    /**
     * The presenter supplies the photo configuration, which replaces the adapter's items.
     */
    override fun onPhotoConifg(list: MutableList<UploadMerchantUserPhoto>) {
        mAdapter?.replace(list)
    }

    /**
     * This overload is left empty; the RealAuthenticationBean overload below handles the add
     * result.
     */
    override fun onAddSuccess(s: String?) {

    }

    /**
     * 接收到添加结果后的回调方法，成功后跳到下一个页面显示下一个页面的数据
     */
    override fun onAddSuccess(result: RealAuthenticationBean?) {
        //如果是补件状态
        if (isSupp) {
            mActivity.run {
                this@AddAgentEnterpriseOneFragment.startActivity(Intent(mActivity, AddNewAgentEnterpriseTwoActivity::class.java).apply {
                    putExtra("isFromSupplement", true)
                    putExtra("suppObj", suppObj)
                    putExtra("agentLegalPerson", agentLegalPerson)
                    putExtra("agentLegalPersonName", agentName)
                })
                finish()
            }
        } else {
            // Outside supplement mode the next screen opens only when agentNum is neither null nor
            // empty; otherwise the user stays on this form with no message.
            if (!(result?.agentNum == null || result?.agentNum == "")) {
                mActivity.run {
                    this@AddAgentEnterpriseOneFragment.startActivity(Intent(mActivity, AddNewAgentEnterpriseTwoActivity::class.java).apply {
                        // The new agent number goes to the second step as "merNo", while
                        // supplement mode sends "suppObj" instead.
                        putExtra("merNo", result?.agentNum)
                        putExtra("agentLegalPerson", agentLegalPerson)
                        putExtra("agentLegalPersonName", agentName)
                    })
                    finish()
                }
            }
        }
    }

    /**
     * Interface callback that this screen leaves empty.
     */
    override fun onGetEnterpriseInfo(t: EnterPriseRepulsePlaintextResult) {

    }

    /**
     * Interface callback that this screen leaves empty.
     */
    override fun onBusinessCircleInfo(result: BusinessCircleResult?) {

    }
}
