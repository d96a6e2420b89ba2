/*
 * Hosts four bottom-navigation tabs and switches between them. Each tab is a fragment created
 * lazily and tagged so it can be found again after recreation, and a single transaction hides the
 * previous tab and shows the chosen one. onCreate builds the navigation and creates HomePresenter,
 * which is given this activity as its UpdateView by weak reference and observes the lifecycle,
 * then asks it for update info. onUpdateInfo either offers an update or falls through to
 * showDialog, a rate-limited tip dialog whose next allowed time is kept in SettingPreference. The
 * back key must be pressed twice within two seconds to leave the app.
 */
package com.ixvaza.xagent.main.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.ixvaza.xagent.R
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.component.CenterDialog
import com.ixvaza.xagent.component.HuaShuBean
import com.ixvaza.xagent.component.common.Constant
import com.ixvaza.xagent.component.common.SettingPreference
import com.ixvaza.xagent.component.common.callback.ButtonOnClickListener
import com.ixvaza.xagent.component.util.ActivityManager
import com.ixvaza.xagent.component.util.StatusBarUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.component.util.downdialog.UpdateAppDownloadDialog
import com.ixvaza.xagent.kernel.Appli
import com.ixvaza.xagent.kernel.util.LoginManager
import com.ixvaza.xagent.main.presenter.HomePresenter
import com.ixvaza.xagent.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xagent.main.ui.fragment.HomeFragment
import com.ixvaza.xagent.main.ui.fragment.MessagesFragment
import com.ixvaza.xagent.main.view.UpdateView
import com.ixvaza.xagent.mine.ui.fragment.UserFragment
import com.ixvaza.xagent.uikit.widget.DateTimeUtils
import com.ixvaza.xagent.uikit.widget.OverallDiglog
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.navigation.BottomNavigationItem
import com.ixvaza.xagent.uikit.widget.navigation.BottomNavigationView
import com.ixvaza.xagent.wealth.ui.fragment.WealthFragment

import java.lang.ref.WeakReference
import java.util.Date

class MainActivity : RxAppCompatActivity(), UpdateView {

    /**
     * Set in initData and kept for the activity's lifetime, so refreshMerTypeData and other
     * callers may see null only before onCreate runs.
     */
    var mPresenter: HomePresenter? = null

    /** Fragment标签 */
    private val FRAGMENT_TAGS = arrayOf("fragment:main", "fragment:wealth", "fragment:extend", "fragment:user")
    /** Fragment数组 */
    private var mFragments:Array<Fragment?> = arrayOfNulls(FRAGMENT_TAGS.size)
    /** 最后打开的Fragment索引 */
    private var mLastIndex = -1
    /** Fragment管理器 */
    private var mFragmentManager:FragmentManager? = null

    /**
     * initView must run before initListener because it sets mFragmentManager, which
     * addMainTabFragment needs once initListener calls selectTabInternal(0).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ActivityManager.getInstance().addActivity(this)
        StatusBarUtils.fullScreen(this)
        CommonApi.refreshUserInfo(this)
        initView()
        initData()
        initListener()
    }

    /** 初始化组件 */
    fun initView() {
        // Item positions 0 to 3 match the FRAGMENT_TAGS indices and the cases in
        // addMainTabFragment, so all three must change together.
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
        bottomNavigationView?.let { bottomNavigationView ->
            bottomNavigationView.addItem(BottomNavigationItem(R.drawable.icon_tab_home, R.drawable.icon_tab_home_selected, "首页",0))
                ?.addItem(BottomNavigationItem(R.drawable.icon_tab_wealth, R.drawable.icon_tab_wealth_selected, "财富",1))
                ?.addItem(BottomNavigationItem(R.drawable.icon_home_notify, R.drawable.icon_home_notify_select, "消息",2))
                ?.addItem(BottomNavigationItem(R.drawable.icon_tab_user, R.drawable.icon_tab_user_selected, "我的",3))
        }
        mFragmentManager = supportFragmentManager
    }

    fun initData(){
        // The presenter is registered as a lifecycle observer, so HomePresenter must implement a
        // LifecycleObserver type; the !! cannot fail because it was assigned just above.
        mPresenter = HomePresenter(this, WeakReference<UpdateView>(this))
        mPresenter?.getUpdateInfo()
        lifecycle.addObserver(mPresenter!!)
    }

    override fun onResume() {
        super.onResume()
        // On first start this runs right after the call in onCreate, so user info is requested
        // twice.
        CommonApi.refreshUserInfo(this)
    }

    fun setMessageNumber(number:String) {
        val view = findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
        // Does nothing if the navigation view is missing from the layout.
        view?.let {
            it.setMessageNem(number)
        }
    }

    /**
     * Shows the tip from the BULLET_PROMPT JSON when its rate is not "0" and more than rate
     * seconds have passed since the last display. The stored value is display time plus rate, and
     * currentTime also adds rate, so result is simply now minus last display. Example: rate 86400,
     * shown at T, stored T+86400; at T+90000 result is 90000, which is greater than 86400, so the
     * tip shows again.
     */
    fun showDialog() {
        if (!VerifyUtils.isNullOrEmpty(Constant.ControlSwitch.BULLET_PROMPT)) {
            // Any exception, such as malformed JSON or an unreadable rate, is swallowed and no
            // dialog appears.
            try {
            val huaShuBean = Gson().fromJson<HuaShuBean>(Constant.ControlSwitch.BULLET_PROMPT, HuaShuBean::class.java)
            if (null != huaShuBean && "0" != huaShuBean.rate) {
                val endTime = DateTimeUtils.toLong(SettingPreference.get("day_tag_main_dialog", "1") as String)
                val currentTime = Date().time / 1000 + DateTimeUtils.toLong(huaShuBean.rate)
                val result = currentTime - endTime

                if (result > DateTimeUtils.toLong(huaShuBean.rate)) {

                    // Creating HomeFragment here means addMainTabFragment(0) later reuses this
                    // very instance, because it only looks up or creates a fragment when the slot
                    // is null, so the flag set below is kept.
                    if (mFragments[0] == null) {
                        mFragments[0] = HomeFragment()
                    }
                    val homeFragment = mFragments[0] as HomeFragment?
                    if (null != homeFragment) {
                        homeFragment.isNotHasTopDialogShow = false
                    }


                    CenterDialog.showMainTipsDialog(this, huaShuBean, object : ButtonOnClickListener {
                        // Confirming clears the dialog state on the home tab and asks it to reload
                        // user data.
                        override fun onYesOnClick() {
                            if (mFragments[0] == null) {
                                mFragments[0] = HomeFragment()
                            }
                            val homeFragment = mFragments[0] as HomeFragment?
                            homeFragment?.let {
                                it.isNotHasTopDialogShow = true
                            }
                            homeFragment?.refreshUser()
                        }

                        override fun onNoOnClick() {

                        }
                    })

                    // 记录本次显示时间（秒）加上间隔
                    SettingPreference.saveString("day_tag_main_dialog", (Date().time / 1000 + DateTimeUtils.toLong(huaShuBean.rate)).toString())
                }
            }

            }catch (exception:Exception){

            }
        }
    }

    /** 初始化监听 */
    fun initListener() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
        bottomNavigationView?.let{ bottomNavigationView ->
            bottomNavigationView.setTabSelectedListener(object : BottomNavigationView.OnTabSelectedListener {

                // Only selection changes switch fragments; reselecting the current tab does
                // nothing here.
                override fun onTabSelected(position: Int) {
                    addMainTabFragment(position)
                }

                override fun onTabUnselected(position: Int) {
                }

                override fun onTabReselected(position: Int) {
                }

            })?.initialise()?.selectTabInternal(0)?.setOnTabClickListener(object : View.OnClickListener {
                // The view is looked up again on each click and the clicked tab view is handed to
                // onTabClick.
                override fun onClick(view: View?) {
                    val bottomNavigationView = findViewById<BottomNavigationView>(R.id.id_activity_main_bottom_navigation)
                    bottomNavigationView?.let{
                        bottomNavigationView.onTabClick(view)
                    }
                }
            })
        }
    }

    /** 主要导航头 */
    private fun addMainTabFragment(index: Int) {

        // Lookup order is the cached slot first, then a fragment the manager restored under the
        // same tag, then a new instance. An index outside 0 to 3 throws on the array access.
        if (mFragments[index] == null) {
            mFragments[index] = mFragmentManager?.findFragmentByTag(FRAGMENT_TAGS[index])
            if (mFragments[index] == null) {
                when (index) {
                    0 -> mFragments[index] = HomeFragment()
                    1 -> mFragments[index] = WealthFragment()
                    2 -> mFragments[index] = MessagesFragment()
                    3 -> mFragments[index] = UserFragment()
                }
            }
        }
        val ft = mFragmentManager?.beginTransaction()
        // isAdded is null only when the slot is still empty, so this turns a missing fragment into
        // an explicit exception.
        if (mFragments[index]?.isAdded == null) {
            throw NullPointerException()
        }
        // Adds the fragment only if it is neither added nor already registered under its tag, so
        // the container never holds two fragments with one tag.
        if (!mFragments[index]?.isAdded!! && supportFragmentManager!!.findFragmentByTag(FRAGMENT_TAGS[index]) == null)
            if (ft != null) {
                if (mFragments[index] == null) {
                    throw NullPointerException()
                }
                ft.add(R.id.id_activity_main_fragments, mFragments[index]!!, FRAGMENT_TAGS[index])
            }

        // mLastIndex is -1 until the first tab is shown. On that first call, a tab that the manager
        // restored after recreation is hidden, so only this one shows.
        if (mLastIndex == -1) {
            FRAGMENT_TAGS.filterIndexed { i, _ -> i != index }.forEach { tag -> mFragmentManager?.findFragmentByTag(tag)?.let { ft?.hide(it) } }
        }
        // Hiding the previous tab is skipped when the same index is chosen again, so the current
        // fragment just stays shown.
        if (index != mLastIndex && mLastIndex != -1) {
            if (ft != null) {
                if (mFragments[mLastIndex] == null) {
                    throw NullPointerException()
                }
                ft.hide(mFragments[mLastIndex]!!)
            }
        }

        if (ft != null) {
            if (mFragments[index] == null) {
                throw NullPointerException()
            }
            ft.show(mFragments[index]!!)
        }
        // commitAllowingStateLoss lets a switch go through even after state has been saved, at the
        // cost of it not being kept in that state. executePendingTransactions applies it at once
        // so isAdded and findFragmentByTag are current on the next call.
        ft?.commitAllowingStateLoss()
        supportFragmentManager?.executePendingTransactions()

        // Only the messages tab (index 2) asks for a light status bar; the other tabs turn it off.
        when (index) {
            0 -> StatusBarUtils.setAndroidNativeLightStatusBar(this, false)
            1 -> StatusBarUtils.setAndroidNativeLightStatusBar(this, false)
            2 -> StatusBarUtils.setAndroidNativeLightStatusBar(this, true)
            3 -> StatusBarUtils.setAndroidNativeLightStatusBar(this, false)
        }

        mFragments[index]?.let {
            // Only the shown fragment's hint is set; the hidden one keeps whatever hint it had.
            it.userVisibleHint = true
        }

        // Updated last so the next call knows which fragment to hide.
        mLastIndex = index
    }

    /** 刷新Fragment */
    fun refreshMerTypeData() {
        // Does nothing until the wealth tab has been opened at least once, because the slot stays
        // null until then.
        if (mFragments[1] != null && mFragments[1] is WealthFragment) {
            mFragments[1]?.let {
                (mFragments[1] as WealthFragment).refreshMerTypeData()
            }
        }
    }

    override fun onUpdateInfo(updateInfoResponse: UpdateInfoResponse) {
        // An update is offered only when a download path is given and the server version is newer
        // than the installed version code; otherwise the tip dialog is tried instead.
        if (!VerifyUtils.isNullOrEmpty(updateInfoResponse.updatePath) && updateInfoResponse.version > Appli.getVersionCode()) {
            // For a forced update the dialog cannot be cancelled and has no left button. This
            // branch never calls dismiss or showDialog, so the tip dialog does not appear here.
            if (updateInfoResponse.force == 1) {
                OverallDiglog(this, 2)
                        .setTitle("版本升级")
                        .setContent(updateInfoResponse.remark)
                        .setCancel(false)
                        .setRightButtonText("立即更新")
                        .setLeftButtonVisibility(false)
                        .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                            override fun onRightClick(dialog: OverallDiglog) {
                                super.onRightClick(dialog)
                                UpdateAppDownloadDialog(this@MainActivity, updateInfoResponse.updatePath)
                                        .setCancel(false)
                                        .setDownErrorListener(object : UpdateAppDownloadDialog.OnDownErrorListener {
                                            override fun onError(msg: String) {
                                                ToastUtils.makeText(this@MainActivity, msg, Toast.LENGTH_LONG).show()
                                            }
                                        })
                                        .show()
                            }
                        })
                        .show()
            } else {
                // An optional update can be cancelled. Declining dismisses the dialog and moves on
                // to the tip dialog, while accepting dismisses it and starts the download dialog.
                val overallDiglog = OverallDiglog(this, 2)
                overallDiglog.setTitle("版本升级")
                        .setContent(updateInfoResponse.remark)
                        .setCancel(true)
                        .setRightButtonText("立即更新")
                        .setLeftButtonText("暂不更新")
                        .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                            override fun onRightClick(dialog: OverallDiglog) {
                                super.onRightClick(dialog)
                                dialog.dismiss()
                                UpdateAppDownloadDialog(this@MainActivity, updateInfoResponse.updatePath)
                                        .setCancel(true)
                                        .setDownErrorListener(object : UpdateAppDownloadDialog.OnDownErrorListener {
                                            override fun onError(msg: String) {
                                                ToastUtils.makeText(this@MainActivity, msg, Toast.LENGTH_LONG).show()
                                            }
                                        })
                                        .show()
                            }

                            override fun onLeftClick(dialog: OverallDiglog) {
                                super.onLeftClick(dialog)
                                dialog.dismiss()
                                showDialog()
                            }
                        }).show()
            }

        } else {
            showDialog()
        }
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private var exitTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // repeatCount 0 ignores auto-repeat events from a held key. Example: a press at t shows
        // the toast and stores t; a press at t+1500 exits, while a press at t+2500 shows the toast
        // again and stores the new time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, getString(R.string.main_exit_toast), Toast.LENGTH_LONG).show()
                exitTime = System.currentTimeMillis()
                return true
            } else {
                // appExit is called before finish, so the app-wide exit runs even though only this
                // activity is finished here.
                LoginManager.getInstance().appExit()
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
