/*
 * Ties one or two fragment views to user requests. Both constructors take the activity for the
 * load dialog and unwrap the weak references at once. getUserInfo serves the home and user pages.
 * The withdrawal pair is meant to run in order: updateFreezeState stores the wallet type and
 * reports the frozen state, and withdrawalManageApplyFor then applies for that stored type. The
 * view fields are nullable, so a view that was not wired only misses the callbacks.
 */
package com.ixvaza.xagent.mine.presenter

import android.app.Activity

import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.presenter.BasePresenter
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.main.ui.fragment.HomeFragment
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult
import com.ixvaza.xagent.mine.repository.bean.response.UpdateFreezeStateResult
import com.ixvaza.xagent.mine.ui.fragment.UserFragment
import com.ixvaza.xagent.mine.view.MineIView
import com.ixvaza.xagent.mine.view.WithdrawalManageApplyForIView
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import java.lang.ref.WeakReference

/**
 * User info for the home and user pages, and the withdrawal state and application of the user
 * page. Each constructor wires only the views its fragment has.
 */
class UserPresenter : BasePresenter<Any> {

    /**
     * Owns the load dialog; it is null if the fragment had no activity when the presenter was
     * built.
     */
    private var mActivity: Activity? = null
    private var mineIView: MineIView? = null
    /**
     * Stays null after the home constructor, so the withdrawal calls show only the dialog and the
     * toasts there.
     */
    private var applyForIView: WithdrawalManageApplyForIView? = null
    /**
     * The wallet type of the last updateFreezeState; withdrawalManageApplyFor applies for it.
     */
    private var drawalType: String? = null

    constructor(fragment: HomeFragment, view: WeakReference<MineIView>) {
        mActivity = fragment.activity
        // The weak reference is read once here, and its target is held strongly from then on.
        mineIView = view.get()
    }

    constructor(fragment: UserFragment, view: WeakReference<MineIView>, applyView: WeakReference<WithdrawalManageApplyForIView>) {
        mActivity = fragment.activity
        mineIView = view.get()
        applyForIView = applyView.get()
    }

    /**
     * 用户信息. No dialog: the pages call it on every resume.
     */
    fun getUserInfo() {
        // A failure only shows a toast; mineIView is not told.
        RepositoryUtils.post(NetConfig.User.SUFFIX_GET_USER_INFO, LoginResult::class.java).subscribe({
            mineIView?.onUserInfo(it)
        }, {
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * 是否冻结: drawalType "0" profit, "1" cash back.
     */
    fun updateFreezeState(drawalType: String) {
        // Stored before the request is sent, so a later apply uses this type even if this request
        // fails.
        this.drawalType = drawalType
        LoadDialog.show(mActivity)
        RepositoryUtils.post(NetConfig.User.SUFFIX_GET_WITHDRAWAL_MANAGE_FROZEN_STATUS, mapOf("drawalType" to drawalType), UpdateFreezeStateResult::class.java).subscribe({
            // The dialog is dismissed on both paths, so it never stays up once the call ends.
            LoadDialog.dismiss(mActivity)
            applyForIView?.updateState(it.cashFrozenStatus, drawalType)
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * 提现申请
     */
    fun withdrawalManageApplyFor() {
        LoadDialog.show(mActivity)
        // Without an earlier updateFreezeState, drawalType is null and the map carries that null.
        RepositoryUtils.post(NetConfig.User.SUFFIX_GET_WITHDRAWAL_MANAGE_APPLY_FOR, mapOf("drawalType" to drawalType), BaseResult::class.java).subscribe({
            LoadDialog.dismiss(mActivity)
            // onSuccess is reached only from the success path; a failure shows only a toast.
            applyForIView?.onSuccess()
        }, {
            LoadDialog.dismiss(mActivity)
            ToastUtils.requestFailed(it)
        })
    }
}
