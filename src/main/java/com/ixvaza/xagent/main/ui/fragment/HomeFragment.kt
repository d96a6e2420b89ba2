/*
 * Drives the home screen. init wires the function grid, banner, headline and switch click handlers
 * and subscribes to the RxBus "mertype_refresh" event. data() then creates a UserPresenter and a
 * HomePresenter, which call back into onUserInfo, setBannerView, setNotifyData and setHomeNavData.
 * The account type lives in NetConfig.merType and is also persisted in UserPreference under the
 * phone number plus "_mertype"; it changes through the bottom dialog or automatically from the
 * user info reply. Grid taps dispatch on the HomeNav id to an activity, the merchant onboarding
 * resume flow, or a location-gated Tuanyou URL fetch. The subscription made in init is released in
 * onDestroy.
 */
package com.ixvaza.xagent.main.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.bill.ui.activity.TradeQueryActivity
import com.ixvaza.xagent.bill.ui.activity.VoucherActivity
import com.ixvaza.xagent.businessmanager.repository.bean.StepBean
import com.ixvaza.xagent.businessmanager.repository.bean.request.DeleteStepRequest
import com.ixvaza.xagent.businessmanager.repository.bean.request.StepRequest
import com.ixvaza.xagent.businessmanager.ui.activity.BusinessManagerActivity
import com.ixvaza.xagent.businessmanager.ui.activity.CooperationPartnerQueryActivity
import com.ixvaza.xagent.businessmanager.ui.activity.DealSummaryActivity
import com.ixvaza.xagent.businessmanager.ui.activity.PropertyManagementActivity
import com.ixvaza.xagent.businessmanager.ui.activity.RiskManagementActivity
import com.ixvaza.xagent.businessmanager.ui.activity.WithdrawalManageActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseFourActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseThreeActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseTwoActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantOneActivity
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantPersonalFourActivity
import com.ixvaza.xagent.businessmanager.view.GetStepIView
import com.ixvaza.xagent.businessmanager.view.InTotalIView
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.SettingPreference
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.component.common.callback.ButtonOnClickListener
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.component.util.RxBus
import com.ixvaza.xagent.component.util.Utils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.ui.activity.ActivityChangelistActivity
import com.ixvaza.xagent.devicesmanager.ui.activity.DevicesManagerActivity
import com.ixvaza.xagent.devicesmanager.ui.activity.PosAscriptionActivity
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.network.LoadListener
import com.ixvaza.xagent.kernel.util.LoginManager
import com.ixvaza.xagent.main.adapter.HomeNavAdapter
import com.ixvaza.xagent.main.presenter.HomePresenter
import com.ixvaza.xagent.main.repository.bean.HeadlineBean
import com.ixvaza.xagent.main.repository.bean.HomeNav
import com.ixvaza.xagent.main.repository.bean.response.TuanyouResponse
import com.ixvaza.xagent.main.ui.MainActivity
import com.ixvaza.xagent.main.ui.activity.FeaturesUrlActivity
import com.ixvaza.xagent.main.ui.activity.MessagesActivity
import com.ixvaza.xagent.main.ui.activity.MessagesDetailsActivity
import com.ixvaza.xagent.main.ui.activity.TuanYouUrlActivity
import com.ixvaza.xagent.main.ui.activity.UrlActivity
import com.ixvaza.xagent.main.ui.view.TaobaoHeadline
import com.ixvaza.xagent.main.view.HomeIView
import com.ixvaza.xagent.mine.presenter.UserPresenter
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult
import com.ixvaza.xagent.mine.ui.activity.ProfitDetailActivity
import com.ixvaza.xagent.mine.ui.activity.RecruitTeamActivity
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentOneActivity
import com.ixvaza.xagent.mine.view.MineIView
import com.ixvaza.xagent.ratemould.ui.activity.MposRateMouldActivityNew
import com.ixvaza.xagent.uikit.widget.MerTypeBottomDialog
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.banner.BannerView
import com.ixvaza.xagent.uikit.widget.banner.bean.Banner
import com.ixvaza.xagent.uikit.widget.banner.holder.BannerItemViewHolder
import com.ixvaza.xagent.uikit.widget.banner.holder.MZHolderCreator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference

/**
 * Implements HomeIView and MineIView to receive presenter results, OnRecycleItemClickListener for
 * taps on the function grid, and BottomDialogListener for the traditional/sign choice made in
 * MerTypeBottomDialog.
 */
class HomeFragment : BaseFragment(), HomeIView, MineIView, OnRecycleItemClickListener<HomeNav>, MerTypeBottomDialog.BottomDialogListener {

    /**
     * Set in onPause and never cleared here, so after the first pause every later onResume reruns
     * lazyLoad.
     */
    private var isPause: Boolean = false
    private var homeNavAdapter: HomeNavAdapter? = null
    private var mPresenter: HomePresenter? = null
    private var mUserPresenter: UserPresenter? = null
    private var mBannerView: BannerView<Banner>? = null
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * resume the Tuanyou fetch.
     */
    private val PERMISSION_LOCATION = 102
    private var firstUserInfo = true
    /**
     * Cleared while the supplement dialog is up so repeated onUserInfo replies do not stack
     * dialogs. It is set back on the left button or after navigating to the supplement screen.
     */
    private var isNotSuppDialogShow = true
    /**
     * The supplement dialog only appears while both this flag and isNotSuppDialogShow are true. It
     * is public and this class only reads it.
     */
    var isNotHasTopDialogShow = true


    override fun layoutID() = R.layout.fragment_home_layout

    /**
     * Needs the fragment view to exist already, because getView()!! and view!! throw otherwise.
     * Each lookup calls findViewById again rather than caching the widget.
     */
    override fun init(view: View?) {
        mBannerView = view?.findViewById(R.id.id_fragment_home_banner_pager)
        homeNavAdapter = HomeNavAdapter(this)
        // Four columns, so the HomeNav items fill rows of four in adapter order.
        getView()!!.findViewById<RecyclerView>(R.id.id_fragment_home_function_view)?.layoutManager = GridLayoutManager(mActivity, 4)
        getView()!!.findViewById<RecyclerView>(R.id.id_fragment_home_function_view)?.adapter = homeNavAdapter
        // 添加点击事件
        initListener()

        val frameLayout = getView()!!.findViewById<FrameLayout>(R.id.ad_container)
        if(frameLayout != null){
            // Deferred with post so the check runs after the current layout pass. loadAd is
            // skipped for one specific stored adminName.
            frameLayout.post(object : Runnable{
                override fun run() {
                    val loginResponse = UserPreference.getUser()
                    if (loginResponse?.adminName != "13000000000"){
                        loadAd()
                    }
                }

            })
        }

        // 注册成功账户类型变更刷新当前页面
        observable = RxBus.get().register("mertype_refresh", Boolean::class.java)
        // On each event, re-read the stored account type into NetConfig and the label, then reload
        // the feature grid, on the main thread.
        observable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    getMerType()
                    mPresenter?.getFeaturesData()
                }
        // Sets the account type label once at startup from the stored value.
        getMerType()
    }

    /**
     * Converts the pixel width to dp by dividing by density, with a density that is not positive
     * treated as 1. Example: 1080 px at density 3.0 gives 360.
     */
    fun getScreenWidthDp(context: Context): Float {
        val res = context.resources
        val density = res.displayMetrics.density
        return res.displayMetrics.widthPixels / (if (density > 0) density else 1f)
    }


    /**
     * 用户信息回调
     */
    override fun onUserInfo(userResponse: LoginResult) {
        // Stores adminInfo first, so later UserPreference reads in this method and elsewhere see
        // the new user data.
        LoginManager().putUserInfo(userResponse.adminInfo)
        // Falls back to "B" when adminInfo or dqType is null.
        val dqType: String = userResponse.adminInfo?.dqType ?: "B"
        UserPreference.saveString("dqTypeIcon",dqType)
        // Reloaded on every user info reply; the presenter delivers the result through
        // setHomeNavData.
        mPresenter?.getFeaturesData()
        val mobile = UserPreference.getPhone()
        if (mobile != null) {
           // With switchStatus "1", the server's policyType decides the type: "0" goes to
           // traditional and any other value goes to sign. Both handlers do nothing if that type
           // is already active.
           if(userResponse.adminInfo != null  && userResponse.adminInfo!!.switchStatus == "1"){
                if (userResponse.adminInfo!!.policyType == "0"){
                    onClickTradition()
                } else{
                    onClickSign()
                }

           }
            // The switch layout later reads this status and only opens the type dialog when it is
            // "0".
            UserPreference.saveString(mobile + "_mertype_status", userResponse.adminInfo?.switchStatus)
        }
        // 补件情况
        if ((userResponse.agentStatus == "4" || userResponse.agentSupple == "1") && isNotSuppDialogShow && isNotHasTopDialogShow) {
            isNotSuppDialogShow = false
                CenterDialog.publicDialog(mActivity, userResponse.speechInfo ?: "","前往补充信息", if ("2" == userResponse.agentForceData) "" else "取消", object : OverallDiglog.ButtonOnClickListener() {
                    override fun onLeftClick(dialog: OverallDiglog?) {
                        dialog?.dismiss()
                        isNotSuppDialogShow = true
                    }

                    override fun onRightClick(dialog: OverallDiglog?) {

                        // Two requests are chained: photo info first, then supplement data. The
                        // second result must be a MyAgentSupplementResult for the cast. On this
                        // path the dialog is dismissed and the flag reset only in the innermost
                        // callback.
                        CommonApi.getAddAgentPhotoInfo(mActivity, object : LoadListener {
                            override fun onLoadFinish(t: Any?) {
                                CommonApi.getMyAgentInfoSupplement(mActivity, object : LoadListener {
                                    override fun onLoadFinish(t: Any?) {
                                        val bundle = Bundle()
                                        bundle.putBoolean("isFromSupplement", true)
                                        bundle.putSerializable("suppObj", t as MyAgentSupplementResult)
                                        openActivity(AddNewAgentOneActivity::class.java, bundle)
                                        dialog?.dismiss()
                                        isNotSuppDialogShow= true
                                    }
                                })
                            }
                        })
                    }
                })
            firstUserInfo = false
        }
    }

    /**
     * Copies the type saved for the current phone into NetConfig.merType, with an empty stored
     * value mapped to "4". If there is no phone, NetConfig keeps its value. The label shows 传统
     * only for "0" and 电签 for anything else. Example: stored "" becomes "4" and the label shows
     * 电签.
     */
    private fun getMerType() {
        val mobile = UserPreference.getPhone()
        if (mobile != null) {
            var type = UserPreference.getString(mobile + "_mertype")
            NetConfig.merType = if (type == "") "4" else type
        }
        view!!.findViewById<TextView>(R.id.id_fragment_home_postype_text)?.text = "当前账户类型:${if (NetConfig.merType == "0") "传统" else "电签"}"
    }

    fun initListener() {
        // banner图点击
        view!!.findViewById<BannerView<Banner>>(R.id.id_fragment_home_banner_pager)?.setBannerPageClickListener(object : BannerView.BannerPageClickListener<Banner> {
            override fun onPageClick(view: View?, position: Int, data: Banner?) {
                // A hrelUrl of "$" routes to the Tuanyou flow. Any other non-empty URL opens
                // UrlActivity with the banner title.
                if (!VerifyUtils.isNullOrEmpty(data)) {
                    if (!VerifyUtils.isNullOrEmpty(data!!.hrelUrl)) {
                        if (data!!.hrelUrl == "$" ) {
                            // If location is not yet granted, requestPermission asks for it and
                            // returns false. The fetch then continues in
                            // onRequestPermissionsResult.
                            if (requestPermission()) {
                                CommonApi.getTuanyou(activity, object : LoadListener {
                                    override fun onLoadFinish(t: Any?) {
                                        val tuanyouResponse: TuanyouResponse = t as TuanyouResponse
                                        val intent = Intent(mActivity, TuanYouUrlActivity::class.java)
                                        intent.putExtra("url", tuanyouResponse.url)
                                        startActivity(intent)
                                    }
                                })
                            }
                        } else {
                            // The activity is started from the application context, which Android
                            // only allows with FLAG_ACTIVITY_NEW_TASK set.
                            val intent = Intent(AppContext.get(), UrlActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("url", data!!.hrelUrl)
                            intent.putExtra("titleName", data.title)
                            AppContext.get().startActivity(intent)
                        }
                    }
                }
            }
        })

        // 通知公告点击
        view!!.findViewById<TaobaoHeadline>(R.id.id_fragment_home_notify_headline)
                ?.setHeadlineClickListener(object : TaobaoHeadline.HeadlineClickListener {
                    // The "more" action is intentionally a no-op.
                    override fun onMoreClick() {}
                    override fun onHeadlineClick(headline: HeadlineBean?) {
                        // Passes type 1 plus the headline fields; each may be null when the
                        // headline is null.
                        startActivity(Intent(mActivity, MessagesDetailsActivity::class.java)
                                .putExtra("type", 1)
                                .putExtra("title", headline?.title)
                                .putExtra("content", headline?.content)
                                .putExtra("time", headline?.time))

                    }
                })
        // 消息中心
        view!!.findViewById<ImageView>(R.id.id_fragment_home_title_right_button)?.setOnClickListener {
            openActivity(MessagesActivity::class.java)
        }
        // Opens the type dialog only when the stored switch status for this phone is "0";
        // otherwise a toast is shown. Nothing happens without a stored phone.
        view!!.findViewById<LinearLayout>(R.id.id_fragment_home_switch_layout)?.setOnClickListener {
            val mobile = UserPreference.getPhone()
            if (mobile != null) {
                if ("0" == UserPreference.getString(mobile + "_mertype_status")) {
                    val dialogFragment = MerTypeBottomDialog()
                    dialogFragment.setBottomDialogListener(this@HomeFragment)
                    // Shown on the host activity's fragment manager under the tag "DF". The choice
                    // comes back through onClickTradition or onClickSign.
                    dialogFragment.show(activity?.supportFragmentManager, "DF")

                }else{
                    ToastUtils.longToast(mActivity, "当前账户类型不支持切换")
                }
            }
        }
    }

    /**
     * Re-signals visibility when the fragment is already visible and initialised. It then creates
     * both presenters with a weak reference back to this fragment and registers them as lifecycle
     * observers.
     */
    override fun data() {
        if (isVisible && isInitial) {
            setUserVisibleHint(true)
        }
        mUserPresenter = UserPresenter(this, WeakReference(this))
        // The result arrives in onUserInfo.
        mUserPresenter?.getUserInfo()
        lifecycle.addObserver(mUserPresenter!!)
        mPresenter = HomePresenter(this, WeakReference(this))
        // The banner and notify requests answer through setBannerView and setNotifyData, or
        // setNotifyDataViewGone.
        mPresenter?.getBanner()
        mPresenter?.getNotifyData()
        lifecycle.addObserver(mPresenter!!)
    }

    private var observable: Observable<Boolean>? = null

    /**
     * Refreshes user info and the title only when initialised and visible. mUserPresenter is null
     * until data() runs, so the refresh is skipped before that.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (isInitial && isVisible) {
            mUserPresenter?.getUserInfo()

            var userNameText: String? = null
            if (UserPreference.getUser()?.agentName != null) {
                // Names longer than six characters are cut to six plus "...". Example: "ABCDEFGH"
                // becomes "ABCDEF...". A null name stays null and prints as "null" in the
                // template.
                if (UserPreference.getUser()?.agentName?.length!! > 6) {
                    val shortName = UserPreference.getUser()?.agentName?.substring(0,6)
                    userNameText = "$shortName..."
                }else{
                   userNameText =  UserPreference.getUser()?.agentName
                }
            }
            view!!.findViewById<TextView>(R.id.id_fragment_home_title_left_text)?.let {
                it.text = "${userNameText}-${UserPreference.getUser()?.objNo}"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume does not reload, because isPause only becomes true after a pause.
        if (isPause) {
            lazyLoad()
        }

    }

    /**
     * Public entry point for other code to refetch user info; the reply goes through onUserInfo.
     */
    fun refreshUser() {
        mUserPresenter?.getUserInfo()
    }


    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun setHomeNavData(navData: List<HomeNav>?) {
        // Replaces the whole grid content with the presenter's list.
        homeNavAdapter?.replace(navData)
    }

    override fun setNotifyData(notifyData: List<HeadlineBean>?) {
        view!!.findViewById<TaobaoHeadline>(R.id.id_fragment_home_notify_headline)?.setData(notifyData)
    }

    override fun setNotifyDataViewGone() {
        view!!.findViewById<TaobaoHeadline>(R.id.id_fragment_home_notify_headline)?.visibility = View.GONE
    }

    override fun setBannerView(data: List<Banner>?) {
        // The list is cast to MutableList for setPages, and each page gets a fresh
        // BannerItemViewHolder. start() is called after the pages are set.
        mBannerView?.setPages(data as MutableList<Banner>?, object : MZHolderCreator<BannerItemViewHolder> {
            override fun createViewHolder(): BannerItemViewHolder {
                return BannerItemViewHolder()
            }
        })
        mBannerView?.start()
    }

    /**
     * A null objNo means no saved onboarding draft, so onboarding starts from the first screen.
     * Otherwise a dialog offers to discard the draft (left) or resume it (right).
     */
    fun stepInfo(stepInfo: StepBean) {
        if (stepInfo.objNo == null) {
           openActivity(AddMerchantOneActivity::class.java)
        } else {
            activity?.let { CenterDialog.cooperationPartnerDialog(it, object : OverallDiglog.ButtonOnClickListener() {
                override fun onLeftClick(dialog: OverallDiglog?) {
                    dialog?.dismiss()
                    // Deletes the draft with flag "1" and only starts a new onboarding after the
                    // server reports success.
                    CommonApi.deleteStep(it, DeleteStepRequest(stepInfo.objNo, "1"), object : InTotalIView {
                        override fun onSuccess() {
                            startActivity(Intent(activity, AddMerchantOneActivity::class.java))
                        }
                    })

                }

                override fun onRightClick(dialog: OverallDiglog?) {
                    dialog?.dismiss()
                    var intent: Intent? = null
                    // Chooses the resume screen from step and nature, where "1" takes the personal
                    // screens and any other nature takes the enterprise screens. Unknown steps
                    // restart at AddMerchantOneActivity. Example: step "7" with nature "2" opens
                    // AddMerchantEnterpriseThreeActivity with enterType "2".
                    when (stepInfo?.step) {
                        "6" -> {
                            if (stepInfo.nature == "1") {
                                intent = Intent(activity, AddMerchantOneActivity::class.java)
                            } else {
                                intent = Intent(activity, AddMerchantEnterpriseTwoActivity::class.java)
                                        .putExtra("enterType", stepInfo.nature)
                            }
                        }
                        "7" -> {
                            if (stepInfo.nature == "1") {
                                intent = Intent(activity, AddMerchantPersonalFourActivity::class.java)
                            } else {
                                intent = Intent(activity, AddMerchantEnterpriseThreeActivity::class.java)
                                        .putExtra("enterType", stepInfo.nature)
                            }

                        }
                        "8" -> {
                            if (stepInfo.nature == "1") {
                                intent = Intent(activity, AddMerchantPersonalFourActivity::class.java)
                            } else {
                                intent = Intent(activity, AddMerchantEnterpriseFourActivity::class.java)

                            }

                        }
                        else -> intent = Intent(activity, AddMerchantOneActivity::class.java)
                    }
                    // merNo is always attached so the resumed screen can continue the same draft.
                    intent?.putExtra("merNo", stepInfo.objNo)
                    // Enterprise natures "0" and "2" carry accountType only on steps 7 and 8.
                    if (stepInfo.nature == "0" || stepInfo.nature == "2") {
                        if (stepInfo.step == "7" || stepInfo.step == "8") {
                            intent?.putExtra("accountType", stepInfo.accountType)
                        }
                    }
                    // On step 6, enterprise natures also prefill the merchant and legal names.
                    if (stepInfo.nature == "0" || stepInfo.nature == "2") {
                        if (stepInfo.step == "6") {
                            intent?.putExtra("enterpriseSecondMerName", stepInfo.merName)
                            intent?.putExtra("enterpriseSecondLegalName", stepInfo.objName)
                        }
                    }
                    // Personal nature "1" carries the legal name and identity number on steps 6
                    // and 7.
                    if (stepInfo.nature == "1") {
                        if (stepInfo.step == "6" || stepInfo.step == "7") {
                            intent?.putExtra("LegalName", stepInfo.objName)
                            intent?.putExtra("legalCerno", stepInfo.identityNum)
                        }
                    }
                    // merType is added only when it is non-empty.
                    if (!VerifyUtils.isNullOrEmpty(stepInfo.merType)) {
                        intent?.putExtra("merchantMerType", stepInfo.merType)
                    }
                    startActivity(intent)

                }

            }) }
        }
    }

    /**
     * Dispatches on the HomeNav id string, and ids not listed here do nothing. Most ids just open
     * an activity; 51, 63, 64 and 58 have extra steps.
     */
    override fun onItemClick(view: View?, position: Int, data: HomeNav?) {
        when {
            "51" == data?.id -> CommonApi.getStep(activity, StepRequest("1"), object : GetStepIView {
                override fun onSuccess(data: StepBean) {
                    stepInfo(data)
                }
            })
            "63" == data?.id -> {
                // Opens the item's own href in FeaturesUrlActivity.
                val intent = Intent(mActivity, FeaturesUrlActivity::class.java)
                intent.putExtra("url", data?.href)
                startActivity(intent)
            }
            "52" == data?.id -> // 商户管理
                openActivity(BusinessManagerActivity::class.java)
            "55" == data?.id -> // 交易流水
                openActivity(TradeQueryActivity::class.java)
            "54" == data?.id -> // 设备管理
                openActivity(DevicesManagerActivity::class.java)
            "56" == data?.id -> // 佣金收益
                openActivity(ProfitDetailActivity::class.java)
            "50" == data?.id -> // 合伙人管理
                openActivity(CooperationPartnerQueryActivity::class.java)
            "53" == data?.id -> // POS费率模板
                openActivity(MposRateMouldActivityNew::class.java)
            "57" == data?.id -> // 风险管理
                openActivity(RiskManagementActivity::class.java)
            "提现管理" == data?.id -> // 提现管理
                openActivity(WithdrawalManageActivity::class.java)
            "59" == data?.id -> // 交易报表
                openActivity(DealSummaryActivity::class.java)
            "61" == data?.id -> // 添加下级代理商
                openActivity(RecruitTeamActivity::class.java)

            "60" == data?.id -> // 设备归属
                openActivity(PosAscriptionActivity::class.java)

            "62" == data?.id -> // 活动记录
                openActivity(ActivityChangelistActivity::class.java)
            "31" == data?.id -> // 凭证信息
                openActivity(VoucherActivity::class.java)
            "64" == data?.id -> {
                // Same permission-gated Tuanyou flow as the "$" banner.
                if (requestPermission()) {
                    CommonApi.getTuanyou(activity, object : LoadListener {
                        override fun onLoadFinish(t: Any?) {
                            val tuanyouResponse: TuanyouResponse = t as TuanyouResponse
                            val intent = Intent(mActivity, TuanYouUrlActivity::class.java)
                            intent.putExtra("url", tuanyouResponse.url)
                            startActivity(intent)
                        }
                    })
                }
            }
            //物业管理
            "58" == data?.id -> {
                // The policy dialog is shown only while it has not been accepted, a non-empty
                // property_hint is stored and the network is available. Accepting records the flag
                // and opens the screen. If the flag is unset and either the hint or the network is
                // missing, the tap does nothing.
                if ((!SettingPreference.isShowPropertyDialog) && !VerifyUtils.isNullOrEmpty(SettingPreference.get("property_hint", "").toString()) && Utils.networkIsAvailable(activity)) {
                    CenterDialog.showPolicyProtocolDialog(activity!!, SettingPreference.get("property_hint", "").toString(), object : ButtonOnClickListener {
                        override fun onYesOnClick() {
                            SettingPreference.showPropertyDialog()
                            openActivity(PropertyManagementActivity::class.java)
                        }

                        override fun onNoOnClick() {

                        }
                    })
                } else if (SettingPreference.isShowPropertyDialog) {
                    openActivity(PropertyManagementActivity::class.java)
                }

            }

        }

    }


    /**
     * Does nothing when the type is already "0". Otherwise it updates the label, NetConfig and the
     * host MainActivity, then persists "0" so getMerType restores it. The cast requires the host
     * to be a MainActivity.
     */
    override fun onClickTradition() {
        if (NetConfig.merType != "0") {
            view!!.findViewById<TextView>(R.id.id_fragment_home_postype_text)?.text = "当前账户类型:传统"
            NetConfig.merType = "0"
            (activity as MainActivity).refreshMerTypeData()
            val mobile = UserPreference.getPhone()
            if (mobile != null) {
                UserPreference.saveString(mobile + "_mertype", "0")
            }
        }
    }

    /**
     * Mirror of onClickTradition for type "4".
     */
    override fun onClickSign() {
        if (NetConfig.merType != "4") {
            view!!.findViewById<TextView>(R.id.id_fragment_home_postype_text)?.text = "当前账户类型:电签"
            NetConfig.merType = "4"
            (activity as MainActivity).refreshMerTypeData()
            val mobile = UserPreference.getPhone()
            if (mobile != null) {
                UserPreference.saveString(mobile + "_mertype", "4")
            }
        }
    }


    override fun onDestroy() {
        // Relies on init having created the subscription, since observable!! throws if it is null.
        RxBus.get().unregister("mertype_refresh", observable!!)
        super.onDestroy()
    }
    /**
     * Returns false after issuing the request when a permission is missing. Callers then stop, and
     * the work resumes in onRequestPermissionsResult.
     */
    internal fun requestPermission(): Boolean {
        // checkSelfPermission returns PERMISSION_DENIED or PERMISSION_GRANTED. Both
        // coarse and fine location must be held to return true.
        return  if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED){
                true } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_LOCATION)
            false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
     try {
         // Continues only when the first entry in grantResults is granted, which is the coarse
         // location permission in the order requested. Any exception thrown here is swallowed.
         if (requestCode == PERMISSION_LOCATION  && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
             CommonApi.getTuanyou(activity, object : LoadListener {
                 override fun onLoadFinish(t: Any?) {
                     var tuanyouResponse: TuanyouResponse = t as TuanyouResponse
                     val intent = Intent(mActivity, TuanYouUrlActivity::class.java)
                     intent.putExtra("url", tuanyouResponse.url)
                     startActivity(intent)
                 }
             })
         }
    }catch (e: Exception){}
    }

    private fun loadAd() {
    }
}
