/*
 * Drives the user "mine" screen: init wires each row to open a screen or to call the presenter,
 * and visible loads and resumes ask the presenter for user info. onUserInfo fills the views and
 * preferences and caches checkPass and avlBal. updateState then picks a withdrawal target from the
 * cached checkPass, so it opens nothing until onUserInfo has run. The presenter holds this
 * fragment only through weak references, once as each of the two view interfaces it implements.
 */
package com.ixvaza.xagent.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.ui.activity.BindAgentActivity
import com.ixvaza.xagent.agentmanager.ui.activity.ContactAgentActivity
import com.ixvaza.xagent.agentmanager.ui.activity.MyAgentInfoActivity
import com.ixvaza.xagent.businessmanager.ui.activity.RiskManagementActivity
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.common.SettingPreference
import com.ixvaza.xagent.component.common.base.BaseFragment
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.util.LoginManager
import com.ixvaza.xagent.main.ui.MainActivity
import com.ixvaza.xagent.main.ui.activity.UrlActivity
import com.ixvaza.xagent.mine.presenter.UserPresenter
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult
import com.ixvaza.xagent.mine.ui.activity.AboutActivity
import com.ixvaza.xagent.mine.ui.activity.CardListActivityNew
import com.ixvaza.xagent.mine.ui.activity.CustomerServiceActivity
import com.ixvaza.xagent.mine.ui.activity.FeedbackActivity
import com.ixvaza.xagent.mine.ui.activity.MyBalanceActivity
import com.ixvaza.xagent.mine.ui.activity.MyPolicyInfoActivity
import com.ixvaza.xagent.mine.ui.activity.PayPasswordActivity
import com.ixvaza.xagent.mine.ui.activity.SettingActivity
import com.ixvaza.xagent.mine.ui.activity.SwitchLoginActivity
import com.ixvaza.xagent.mine.ui.activity.UserInfoActivity
import com.ixvaza.xagent.mine.view.MineIView
import com.ixvaza.xagent.mine.view.WithdrawalManageApplyForIView
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import kotlinx.android.synthetic.main.fragment_user_layout.*

import java.lang.ref.WeakReference

class UserFragment : BaseFragment(), MineIView, WithdrawalManageApplyForIView {
    /**
     * Null until onUserInfo sets it. In updateState, "0" leads to PayPasswordActivity and "1"
     * leads to MyBalanceActivity; any other value opens nothing. It is also passed to
     * SettingActivity as is, possibly null.
     */
    var checkPass: String? = null
    /**
     * Set alongside checkPass, defaulting to "0", and shown as the withdrawable balance; nothing
     * else here reads it.
     */
    var avlBal: String? = null
    var mPresenter: UserPresenter? = null

    override fun layoutID(): Int {
        return R.layout.fragment_user_layout
    }

    override fun init(view: View) {
        // Created in init so the presenter exists before any click or lazyLoad uses it; the weak
        // references let it reach the fragment without holding it strongly.
        mPresenter = UserPresenter(this, WeakReference<MineIView>(this), WeakReference<WithdrawalManageApplyForIView>(this))
        // Registering as a lifecycle observer lets the presenter receive this fragment's lifecycle
        // events.
        this.lifecycle.addObserver(mPresenter!!)

        id_fragment_user_setting_layout?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("checkPass", checkPass)
            openActivity(SettingActivity::class.java, bundle)
        }

        id_fragment_user_my_policy_layout?.setOnClickListener {
            openActivity(MyPolicyInfoActivity::class.java)
        }
        /*
            切换账号点击事件
             */
        id_fragment_user_switch_login?.setOnClickListener {
            openActivity(SwitchLoginActivity::class.java)
        }

        id_fragment_user_user_info_layout?.setOnClickListener {
            openActivity(UserInfoActivity::class.java)
        }

        id_fragment_user_modification_card_layout.setOnClickListener {
            openActivity(CardListActivityNew::class.java)
        }

        id_fragment_user_risk_management_layout?.setOnClickListener {
            openActivity(RiskManagementActivity::class.java)
        }

        id_fragment_my_agent_info?.setOnClickListener {
            openActivity(MyAgentInfoActivity::class.java)
        }

        // The withdrawal rows open no screen directly; each passes its code, "0" here and "1" for
        // cash back, to updateFreezeState.
        id_fragment_user_profit_layout?.setOnClickListener {
            mPresenter?.updateFreezeState("0")
        }

        id_fragment_user_cash_back_layout?.setOnClickListener {
            mPresenter?.updateFreezeState("1")
        }

        id_fragment_convention_layout?.setOnClickListener {
            var bundle = Bundle()
            // Falls back to "" when no conventionUrl has been stored.
            bundle.putString("url", SettingPreference.get("conventionUrl", "").toString())
            bundle.putString("titleName", "清风公约")
            openActivity(UrlActivity::class.java, bundle)
        }

        id_fragment_user_customer_service_layout?.setOnClickListener {
            openActivity(CustomerServiceActivity::class.java)
        }

        id_fragment_user_intention_agent_layout?.setOnClickListener {
            openActivity(ContactAgentActivity::class.java)
        }

        id_fragment_user_feed_back_layout?.setOnClickListener {
            openActivity(FeedbackActivity::class.java)
        }

        id_fragment_user_about_us_layout?.setOnClickListener {
            openActivity(AboutActivity::class.java)
        }

        id_fragment_user_bind_agment_layout?.setOnClickListener {
            openActivity(BindAgentActivity::class.java)
        }


    }

    /**
     * Goes through setUserVisibleHint(true) instead of calling the presenter itself, and only once
     * the fragment is initialised and visible.
     */
    override fun data() {
        if (this.isVisible && isInitial) {
            setUserVisibleHint(true)
        }

    }

    /**
     * Fetches only when initialised and visible, so a hidden fragment sends no request.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (isInitial && this.isVisible) {
            mPresenter?.getUserInfo()
        }
    }

    /**
     * False on the first onResume, so that resume does not reload. It is never reset, so every
     * resume after any pause calls lazyLoad again.
     */
    private var isPause: Boolean = false

    override fun onResume() {
        super.onResume()

        if (isPause) {
            lazyLoad()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }


    /**
     * With type "0" the target depends on checkPass: "0" opens PayPasswordActivity with Type 0 and
     * jump 1, and "1" opens MyBalanceActivity. Either way drawalType is forwarded. Type "1" shows
     * the pause dialog, and any other type, null included, does nothing.
     */
    override fun updateState(type: String?, drawalType: String?) {
        if (type.equals("0")) {
            if ("0" == checkPass) {
                val bundle = Bundle()
                bundle.putInt("Type", 0)
                bundle.putInt("jump", 1)
                bundle.putString("drawalType", drawalType)
                openActivity(PayPasswordActivity::class.java, bundle)
            } else if ("1" == checkPass) {
                val bundle = Bundle()
                bundle.putString("drawalType", drawalType)
                openActivity(MyBalanceActivity::class.java, bundle)
            }
        } else if (type == "1") {
            CenterDialog.publicDialog(activity, "提现功能已暂停，点击申请并与上级代理核实！", "确定", "取消", object : OverallDiglog.ButtonOnClickListener() {
                override fun onRightClick(dialog: OverallDiglog?) {
                    // Only the right button sends the withdrawal application. The left button just
                    // closes the dialog.
                    mPresenter?.withdrawalManageApplyFor()
                    dialog?.dismiss()

                }

                override fun onLeftClick(dialog: OverallDiglog?) {
                    dialog?.dismiss()
                }

            })
        }
    }

    /**
     * No further UI change follows a successful application.
     */
    override fun onSuccess() {

    }


    /**
     * Missing counts show as "0", so the badge and the agent count text always get a value.
     */
    override fun onUserInfo(result: LoginResult) {
        (activity as MainActivity).setMessageNumber(result.msgCount ?: "0")
        val regionList = result.regionList
        // joinToString with no separator argument uses ", ", so ["A","B"] is stored as "A, B". A
        // null list stores null.
        UserPreference.putBlacklistCity(regionList?.joinToString() { it })
        LoginManager().putUserInfo(result.adminInfo)
        id_fragment_user_intention_agent_num?.setText(getString(R.string.text_contact_agent_num_set, result.popuCount?:"0"))
        // Defaults to "B" when adminInfo or dqType is missing.
        val dqType = result.adminInfo?.dqType?:"B"
        UserPreference.saveString("dqTypeIcon", dqType)
        var phone = UserPreference.getPhone()
        if (phone != null) {
            // Keyed per phone, e.g. phone "138" gives "138_mertype_status". Nothing is saved when
            // no phone is stored.
            UserPreference.saveString(phone+"_mertype_status", result.adminInfo?.switchStatus)
        }
        // Shown only when the response has an agentName. The text itself comes from the stored
        // user, and names over 6 characters are cut to 6 plus "...", e.g. "ABCDEFGH" becomes
        // "ABCDEF...".
        var agentName: String? = null
        if (result.adminInfo?.agentName != null) {
            if (UserPreference.getUser()?.agentName?.length!! > 6) {
                agentName = UserPreference.getUser()?.agentName?.substring(0, 6)+"..."
            }else{
                agentName = UserPreference.getUser()?.agentName
            }
        }

        // Shown as agentName + "-" + objNo; a missing part is left blank.
        icon_fragment_user_num?.setText((agentName ?: "") + "-" + (UserPreference.getUser()?.objNo ?: ""))
        // The cash_withdrawal flag is stored as received, null included.
        UserPreference.putcashWithdrawal(result.uplay?.cash_withdrawal)
        // Falls back to the welcome hint when there is no admin name.
        icon_fragment_user_name?.setText(result.adminInfo?.adminName ?: resources.getString(R.string.text_welcome_hint))

        // Both default to "0", so with uplay missing updateState goes to the pay password screen.
        checkPass = result.uplay?.checkPass?:"0"
        avlBal = result.uplay?.avlBal?:"0"
        // 昨日收益
        id_fragment_yesterday_earnings?.setText(result.yesterday?:"0")
        // 今日收益
        id_fragment_user_today_earnings?.setText(result.today?:"0")
        // 可用余额
        id_fragment_user_available_balance?.setText(result.uplay?.balance)
        // 可提现余额
        id_fragment_user_wait_balance?.setText(avlBal)
        // The toast appears only when status is "1", since the "2" check can't change the outcome.
        // It uses the application context, so it does not depend on this fragment's activity.
        if ("2" != result.uplay?.status && "1" == result.uplay?.status) {
            ToastUtils.makeText(AppContext.get(), result.uplay?.msg, Toast.LENGTH_LONG).show()
        }
    }
}
