package com.ixvaza.xagent.main.presenter

import com.google.gson.JsonObject
import com.ixvaza.xagent.component.common.Constant
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.SettingPreference
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.main.repository.bean.HeadlineBean
import com.ixvaza.xagent.main.repository.bean.HomeNav
import com.ixvaza.xagent.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xagent.main.ui.MainActivity
import com.ixvaza.xagent.main.ui.fragment.HomeFragment
import com.ixvaza.xagent.main.view.HomeIView
import com.ixvaza.xagent.main.view.UpdateView
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.banner.bean.Banner
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.lang.ref.WeakReference

/**
 * Home data: the function grid, banners and notices for HomeFragment, and the control values and
 * version check for MainActivity. Each constructor fills only the view of its own host; the host
 * itself is not kept.
 */
class HomePresenter : BasePresenter<Any> {

    private var mHomeView: WeakReference<HomeIView>? = null
    private var mUpdateView: WeakReference<UpdateView>? = null

    constructor(fragment: HomeFragment, view: WeakReference<HomeIView>) {
        mHomeView = view
    }

    constructor(activity: MainActivity, view: WeakReference<UpdateView>) {
        mUpdateView = view
    }

    /**
     * 功能菜单 of the current account type (NetConfig.merType)
     */
    fun getFeaturesData() {
        val request = hashMapOf("posType" to NetConfig.merType)
        RepositoryUtils.post(NetConfig.Other.SUFFIX_GET_FEATURES_DATA, request, HomeNavListResult::class.java).subscribe({ result ->
            mHomeView?.get()?.setHomeNavData(result.getDataList)
        }, {
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * Banner图
     */
    fun getBanner() {
        RepositoryUtils.post(NetConfig.Other.SUFFIX_GET_BANNER, BannerListResult::class.java).subscribe({ result ->
            mHomeView?.get()?.setBannerView(result.getDataList)
        }, {
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * 通知公告: hidden when there is none or the request fails.
     */
    fun getNotifyData() {
        RepositoryUtils.post(NetConfig.Other.SUFFIX_GET_NOTIFY, HeadlineListResult::class.java).subscribe({ result ->
            if (VerifyUtils.isNullOrEmpty(result.getDataList)) {
                mHomeView?.get()?.setNotifyDataViewGone()
            } else {
                mHomeView?.get()?.setNotifyData(result.getDataList)
            }
        }, {
            mHomeView?.get()?.setNotifyDataViewGone()
        })
    }

    /**
     * 控制信息 and 版本更新, sent at once before the home tab asks for its user info, so the tip can
     * hold back its prompt: the control values are stored before the version reply reaches
     * MainActivity, whose tip check reads them. Without them the version check still runs.
     */
    fun getUpdateInfo() {
        Observable.zip(RepositoryUtils.post(NetConfig.Other.SUFFIX_GET_BASICS_INFO, BasicsInfoResult::class.java)
                .doOnNext { it.save() }
                .onErrorReturnItem(BasicsInfoResult()),
                RepositoryUtils.post(NetConfig.Other.SUFFIX_GET_VERSION, UpdateInfoResponse::class.java),
                BiFunction<BasicsInfoResult, UpdateInfoResponse, UpdateInfoResponse> { _, version -> version })
                .subscribe({ result ->
                    mUpdateView?.get()?.onUpdateInfo(result)
                }, {
                    ToastUtils.requestFailed(it)
                })
    }
}

/** Reply of /basics/getAgreementInfo.do: the control values, stored under the names their readers use. */
private class BasicsInfoResult {
    var bulletPrompt: JsonObject? = null
    var propertyHint: String? = null
    var conventionUrl: String? = null
    var customerPhoneZNum: String? = null
    var voucherExplain: String? = null

    fun save() {
        Constant.ControlSwitch.BULLET_PROMPT = bulletPrompt?.toString()
        SettingPreference.saveString("property_hint", propertyHint ?: "")
        SettingPreference.saveString("conventionUrl", conventionUrl ?: "")
        SettingPreference.saveString("customer_phoneZNum", customerPhoneZNum ?: "")
        SettingPreference.saveString("voucherExplain", voucherExplain ?: "")
    }
}

/** Reply of /basics/getMenus.do. */
private class HomeNavListResult {
    var getDataList: List<HomeNav>? = null
}

/** Reply of /basics/getBannerImg.do. */
private class BannerListResult {
    var getDataList: List<Banner>? = null
}

/** Reply of /basics/getNoticeInfo.do. */
private class HeadlineListResult {
    var getDataList: List<HeadlineBean>? = null
}
