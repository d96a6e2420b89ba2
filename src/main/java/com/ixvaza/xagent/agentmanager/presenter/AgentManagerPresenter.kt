/*
 * Presenter behind the agent-management screens: it runs requests through a shared model and hands
 * the results to whichever screen created it. Each constructor ties it to one host activity or
 * fragment. The constructor takes the model from that host's ViewModelProvider and stores the
 * screen's view interface taken from the WeakReference. Each public method calls the model and
 * subscribes. On success it passes the result to that stored view; on failure it shows a toast.
 * Most methods also show a LoadDialog until the request ends. Only the AgentManagerActivity
 * constructor subscribes to the RxBus, and unObservable releases that subscription.
 */
package com.ixvaza.xagent.agentmanager.presenter

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast

import com.google.gson.internal.LinkedTreeMap
import com.ixvaza.xagent.R
import com.ixvaza.xagent.agentmanager.model.AgentManagerIModel
import com.ixvaza.xagent.agentmanager.model.impl.AgentManagerIModelImpl
import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.ContactAgentRequest
import com.ixvaza.xagent.agentmanager.ui.activity.AddAgentActivity
import com.ixvaza.xagent.agentmanager.ui.activity.AgentDetailedActivity
import com.ixvaza.xagent.agentmanager.ui.activity.AgentManagerActivity
import com.ixvaza.xagent.agentmanager.ui.activity.AgentNextListActivity
import com.ixvaza.xagent.agentmanager.ui.activity.BindAgentActivity
import com.ixvaza.xagent.agentmanager.ui.activity.ContactAgentActivity
import com.ixvaza.xagent.agentmanager.ui.activity.MyAgentInfoActivity
import com.ixvaza.xagent.agentmanager.view.AddAgentIView
import com.ixvaza.xagent.agentmanager.view.AddAgentOneIView
import com.ixvaza.xagent.agentmanager.view.AgentListIView
import com.ixvaza.xagent.agentmanager.view.AgentListNewIView
import com.ixvaza.xagent.agentmanager.view.AgentManagerIView
import com.ixvaza.xagent.agentmanager.view.BindAgentIView
import com.ixvaza.xagent.agentmanager.view.ContactAgentIView
import com.ixvaza.xagent.agentmanager.view.MyAgentInfoIView
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.ui.activity.propertymanagement.LoanAgentListActivity
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.common.view.CommonDetailedIView
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.component.util.JsonUtils
import com.ixvaza.xagent.component.util.RxBus
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.devicesmanager.ui.activity.AgentFinishApplyActivity
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.network.ResponseException
import com.ixvaza.xagent.mine.ui.activity.auth.AddAgentOneActivity
import com.ixvaza.xagent.mine.ui.activity.auth.RealAuthentication
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseOneFragment
import com.ixvaza.xagent.mine.ui.fragment.AddAgentPersonalOneFragment
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.lang.ref.WeakReference

class AgentManagerPresenter : BasePresenter<Any> {

    /**
     * Each constructor fills only one of these view fields, or two for the add-agent-one screens,
     * and leaves the rest null. A method whose view field is still null runs its request, but the
     * ?. call on that view does nothing.
     */
    private var mAgentManagerIView: AgentManagerIView? = null
    /**
     * Set only by the AgentManagerActivity constructor; unObservable unregisters it under the same
     * "add_agent_success" tag.
     */
    private var addAgentObservable: Observable<Boolean>? = null
    private var mCommonDetailedIView: CommonDetailedIView? = null
    /**
     * Used for LoadDialog and string lookups. For the fragment constructors it is
     * fragment.activity, which is null while the fragment is not attached.
     */
    private var mActivity: Activity? = null
    /**
     * Taken from ViewModelProviders, so presenters created on the same host with the same store
     * share one AgentManagerIModelImpl. The model instance also survives configuration changes of
     * that host.
     */
    private var mIModel: AgentManagerIModel? = null
    private var mAddAgentIView: AddAgentIView? = null
    private var mAgentListIView: AgentListIView? = null
    private var bindView: BindAgentIView? = null
    private var mConAgentIView: ContactAgentIView? = null
    private var mMyAgentInfoIView: MyAgentInfoIView? = null
    private var mAgentListNewIView: AgentListNewIView? = null
    private var mAddAgentOneIView: AddAgentOneIView? = null
    private var mUploadPhotoConfigIView: UploadPhotoConfigIView? = null

    //绑定代理商
    constructor(activity: BindAgentActivity, weakReference: WeakReference<BindAgentIView>) {
        mActivity = activity
        // ViewModelProviders.of(activity).get returns the instance already held in this activity's
        // ViewModelStore, or creates one the first time.
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        // get() returns null if the view has already been collected; bindView then stays null and
        // bindAgent's success callback is skipped.
        bindView = weakReference.get()
    }

    //新增代理商
    constructor(activity: AddAgentActivity, weakReference: WeakReference<AddAgentIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAddAgentIView = weakReference.get()
    }

    //新增代理商
    constructor(activity: RealAuthentication, weakReference: WeakReference<AddAgentIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAddAgentIView = weakReference.get()
    }

    //我的下级代理商
    constructor(activity: AgentNextListActivity, weakReference: WeakReference<AgentListIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAgentListIView = weakReference.get()
    }

    //已完件代理商
    constructor(activity: AgentFinishApplyActivity, weakReference: WeakReference<AgentListNewIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAgentListNewIView = weakReference.get()
    }

    //代理商详情
    constructor(activity: AgentDetailedActivity, weakReference: WeakReference<CommonDetailedIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mCommonDetailedIView = weakReference.get()
    }

    //意向维护
    constructor(activity: ContactAgentActivity, weakReference: WeakReference<ContactAgentIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mConAgentIView = weakReference.get()
    }

    //代理商信息
    constructor(activity: MyAgentInfoActivity, weakReference: WeakReference<MyAgentInfoIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mMyAgentInfoIView = weakReference.get()
    }

    //新增代理商 - 个人
    constructor(activity: AddAgentOneActivity, weakReference: WeakReference<AddAgentOneIView>, uploadPhotoConfigIView: WeakReference<UploadPhotoConfigIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAddAgentOneIView = weakReference.get()
        mUploadPhotoConfigIView = uploadPhotoConfigIView.get()
    }

    //新增代理商 - 个人
    constructor(fragment: AddAgentPersonalOneFragment, weakReference: WeakReference<AddAgentOneIView>, uploadPhotoConfigIView: WeakReference<UploadPhotoConfigIView>) {
        mActivity = fragment.activity
        // Scoped to the fragment rather than its activity, so the personal and enterprise
        // fragments each hold their own model instance.
        mIModel = ViewModelProviders.of(fragment).get(AgentManagerIModelImpl::class.java)
        mAddAgentOneIView = weakReference.get()
        // The same screen usually passes itself twice, once as the add view and once as the
        // photo-config view. getAddAgentOne and getAddNewAgentOne report only to the photo-config
        // view.
        mUploadPhotoConfigIView = uploadPhotoConfigIView.get()
    }

    //新增代理商 - 企业
    constructor(fragment: AddAgentEnterpriseOneFragment, weakReference: WeakReference<AddAgentOneIView>, uploadPhotoConfigIView: WeakReference<UploadPhotoConfigIView>) {
        mActivity = fragment.activity
        mIModel = ViewModelProviders.of(fragment).get(AgentManagerIModelImpl::class.java)
        mAddAgentOneIView = weakReference.get()
        mUploadPhotoConfigIView = uploadPhotoConfigIView.get()
    }

    //贷款代理商列表
    constructor(activity: LoanAgentListActivity, weakReference: WeakReference<AgentListIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAgentListIView = weakReference.get()
    }

    constructor(activity: AgentManagerActivity, weakReference: WeakReference<AgentManagerIView>) {
        mActivity = activity
        mIModel = ViewModelProviders.of(activity).get(AgentManagerIModelImpl::class.java)
        mAgentManagerIView = weakReference.get()
        // Registers under the "add_agent_success" tag, which unObservable later unregisters. Every
        // Boolean posted there triggers a list refresh whatever its value, switched to the main
        // thread because onRefresh touches the UI.
        addAgentObservable = RxBus.get().register("add_agent_success", Boolean::class.java)
        addAgentObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            mAgentManagerIView?.onRefresh()
        }
    }

    /**
     * 代理商信息详情
     */
    fun getAgentInfoDetails() {
        LoadDialog.show(mActivity)
        // The Disposable returned by subscribe is not kept, so leaving the screen does not cancel
        // the request. The dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        mIModel?.getAgentInfoDetails()?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            mMyAgentInfoIView?.onGetDetailed(result)
        }, {
            LoadDialog.dismiss(mActivity)
            // A ResponseException carries the server's own message in baseResult.msg. Any other
            // error, such as a network failure, falls back to the generic request-failed string.
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 绑定代理商
     */
    fun bindAgent(adminName: String?, adminRealname: String?, adminPass: String?) {
        LoadDialog.show(mActivity)
        // Only bindView is notified, and the result value is ignored; success carries no data to
        // the screen.
        mIModel?.bindAgent(adminName, adminRealname, adminPass)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            bindView?.onBindSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 查询意向信息
     */
    fun getIntentionInfo(pageNo: Int, isRefresh: Boolean) {
        // Only pageNo is set on the request, and no loading dialog is shown for this query.
        val request = ContactAgentRequest()
        request.pageNo = pageNo
        // The third argument tells the view whether the returned page is null or empty.
        mIModel?.getIntentionInfo(request)?.subscribe({ result ->
            mConAgentIView?.onAgentList(result.getDataList, isRefresh, VerifyUtils.isNullOrEmpty(result.getDataList))
        }, {
            // On failure the view still receives an empty page marked empty before the toast, so
            // it gets a list callback on every outcome.
            mConAgentIView?.onAgentList(arrayListOf(), isRefresh, true)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 设置意向
     */
    fun setIntentionInfo(request: ContactAgentRequest) {
        // No loading dialog is shown. On success only onSetSuccess fires, and the view must reload
        // itself if it needs the new data.
        mIModel?.setIntentionInfo(request)?.subscribe({ result ->
            mConAgentIView?.onSetSuccess()
        }, {
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), mActivity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 获取代理商列表
     */
    fun getAgentList(pageNo: Int, agentName: String?, isRefresh: Boolean) {
        LoadDialog.show(mActivity)
        // agentName may be null and is passed through as-is, along with the page number.
        mIModel?.getAgentList(pageNo, agentName)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            mAgentListIView?.onAgentList(result.getDataList, isRefresh, VerifyUtils.isNullOrEmpty(result.getDataList))
        }, {
            // In the error path the view is updated before the dialog closes, the reverse of the
            // success path's order.
            mAgentListIView?.onAgentList(arrayListOf(), isRefresh, true)
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 个人代理商证件照片配置
     */
    fun getAddAgentOne() {
        // Example: if imgRequire holds {"geRen":{"one":{"sfz":"1"}}}, then get("sfz") is "1", so
        // the front photo is required. get("sff") is null, and Kotlin's nullable equals gives
        // false, so the back photo is optional.
        val photoConfig = getImageRequire("geRen", "one")
        val list = mutableListOf<UploadMerchantUserPhoto>()
        // If photoConfig itself is null, both ?.get calls yield null and every photo in the list
        // is marked optional.
        list.add(UploadMerchantUserPhoto("sfz", R.drawable.icon_auth_idcard_positive, "身份证信息", "请上传身份证正面照片", photoConfig?.get("sfz").equals("1"),3,8))
        list.add(UploadMerchantUserPhoto("sff", R.drawable.icon_auth_idcard_back, "身份证信息", "请上传身份证反面照片", photoConfig?.get("sff").equals("1"),3,8))
        mUploadPhotoConfigIView?.onPhotoConifg(list)
    }

    /**
     * 企业代理商证件照片配置
     */
    fun getAddNewAgentOne() {
        // Same lookup under the "qiYe" branch. The enterprise list puts the business-licence photo
        // ahead of the two ID-card photos.
        val photoConfig = getImageRequire("qiYe", "one")
        val list = mutableListOf<UploadMerchantUserPhoto>()
        list.add(UploadMerchantUserPhoto("yyzz", R.drawable.icon_auth_shop_num, "代理商信息", "请上传营业执照照片", photoConfig?.get("yyzz").equals("1"),3,7))
        list.add(UploadMerchantUserPhoto("sfz", R.drawable.icon_auth_idcard_positive, "身份证信息", "请上传身份证正面照片", photoConfig?.get("sfz").equals("1"),3,8))
        list.add(UploadMerchantUserPhoto("sff", R.drawable.icon_auth_idcard_back, "身份证信息", "请上传身份证反面照片", photoConfig?.get("sff").equals("1"),3,8))
        mUploadPhotoConfigIView?.onPhotoConifg(list)
    }

    /**
     * 读取保存的照片必传配置
     */
    private fun getImageRequire(type: String, step: String): LinkedTreeMap<String, String>? {
        // UserPreference.imgRequire is parsed on every call, so a changed preference takes effect
        // the next time the photo config is built.
        val iMap = JsonUtils.JsonToMapObject(UserPreference.imgRequire)
        // The stored JSON is expected to nest as type ("geRen"/"qiYe") -> step ("one") -> photo
        // key -> "1" for required. Without an entry for type the result is null, and every photo
        // is optional.
        val tMap = iMap[type] as? LinkedTreeMap<String, LinkedTreeMap<String, String>>
        // Returns null when the type entry is missing or not a map, or when it has no map under
        // step. Callers then treat every photo as optional.
        return tMap?.get(step)
    }


    /**
     * 获取已完件代理商列表
     */
    fun getFinishApply(pageNo: Int, agentName: String?, applyType: String?, isRefresh: Boolean) {
        LoadDialog.show(mActivity)
        // The model takes applyType before agentName, the reverse of this method's parameter
        // order.
        mIModel?.getFinishApply(pageNo, applyType, agentName)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            mAgentListNewIView?.onAgentList(result.getDataList, isRefresh, VerifyUtils.isNullOrEmpty(result.getDataList))
        }, {
            mAgentListNewIView?.onAgentList(arrayListOf(), isRefresh, true)
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 代理商管理列表
     */
    fun getAgentManager(pageNo: Int, startDate: String?, endDate: String?, isRefresh: Boolean) {
        LoadDialog.show(mActivity)
        mIModel?.getAgentManager(pageNo, startDate, endDate)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            // Statistics are pushed before the list, from the couns and monthCounts fields of the
            // same response.
            mAgentManagerIView?.onAgentStatistics(result.couns, result.monthCounts)
            mAgentManagerIView?.onAgentList(result.getDataList, isRefresh, VerifyUtils.isNullOrEmpty(result.getDataList))
        }, {
            // On failure both counters are reset to "0" so the screen does not keep showing the
            // previous period's figures.
            mAgentManagerIView?.onAgentStatistics("0", "0")
            mAgentManagerIView?.onAgentList(arrayListOf(), isRefresh, true)
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 新增代理商
     */
    fun addAgent(request: AddAgentRequest, files: List<File>) {
        LoadDialog.show(mActivity)
        // The files go to the model together with the request. The response is forwarded to
        // onAddSuccess, which is set only by the three add-agent-one constructors.
        mIModel?.addAgent(request, files)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            mAddAgentOneIView?.onAddSuccess(result)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 校验手机号
     */
    fun validationPhone(phone: String, isCommit: Boolean) {
        LoadDialog.show(mActivity)
        // Reports to mAddAgentIView, which is set only by the AddAgentActivity and
        // RealAuthentication constructors.
        mIModel?.validationPhone(phone)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            // status is read with ?., so a null result reaches the view as a null status. isCommit
            // is passed back unchanged so the view can tell a submit-time check from an ordinary
            // one.
            mAddAgentIView?.validation(result?.status, isCommit)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * 代理商详情
     */
    fun getAgentDetailed(agentNum: String?) {
        LoadDialog.show(mActivity)
        // agentNum is passed to the model even when null. The detail result goes straight to the
        // common detail view without any conversion.
        mIModel?.getAgentDetailed(agentNum)?.subscribe({ result ->
            LoadDialog.dismiss(mActivity)
            mCommonDetailedIView?.onCommonDetailed(result)
        }, {
            LoadDialog.dismiss(mActivity)
            if (it is ResponseException) {
                ToastUtils.makeText(AppContext.get(), it.baseResult.msg, Toast.LENGTH_LONG).show()
            } else {
                ToastUtils.makeText(AppContext.get(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Call this only on a presenter built with the AgentManagerActivity constructor. On any other
     * presenter addAgentObservable is null and the !! throws a NullPointerException.
     */
    fun unObservable() {
        RxBus.get().unregister("add_agent_success", addAgentObservable!!)
    }


}
