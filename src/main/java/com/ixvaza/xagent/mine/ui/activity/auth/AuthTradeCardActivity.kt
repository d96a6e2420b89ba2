/*
 * Runs the debit-card check screen: it gathers the form and sends photo OCR and the submission
 * through one AuthPresenter, which answers through the AuthIView and OcrIView callbacks. Unlike
 * the credit-card check, it has no SMS step and submits four fields without a merchant number. A
 * photo picked with the scan button returns in onActivityResult, is copied to a cache file and
 * read by bank-card OCR, whose map reaches onSuccess.
 */
package com.ixvaza.xagent.mine.ui.activity.auth

import android.app.Activity
import android.content.Intent

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.util.PictureUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.mine.presenter.AuthPresenter
import com.ixvaza.xagent.mine.view.AuthIView
import com.ixvaza.xagent.mine.view.OcrIView
import kotlinx.android.synthetic.main.activity_auth_trade_card.*

import java.lang.ref.WeakReference

/**
 * Debit-card check: name, ID number, card number (bank-card OCR of a picked photo fills it) and
 * phone, sent with onAuthCard.
 */
class AuthTradeCardActivity : BaseActivity(), AuthIView, OcrIView {

    /**
     * Matched in onActivityResult, so only the card photo pick triggers OCR.
     */
    private val REQUEST_CARD_PHOTO = 1

    private var mPresenter: AuthPresenter? = null

    override fun layoutID() = R.layout.activity_auth_trade_card

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_auth_trade_card)
    }

    override fun initListener() {
        id_activity_auth_trade_card_scan.setOnClickListener {
            openActivity(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CARD_PHOTO)
        }
        id_activity_auth_trade_card_submit.setOnClickListener {
            val name = id_activity_auth_trade_card_name.text.toString()
            val idcard = id_activity_auth_trade_card_idcard.text.toString()
            val cardNum = id_activity_auth_trade_card_card_num.text.toString()
            val phone = id_activity_auth_trade_card_phone.text.toString()
            // All four fields must be non-empty; otherwise the fill-all toast shows and nothing is
            // sent.
            if (VerifyUtils.isNullOrEmpty(name, idcard, cardNum, phone)) {
                showToast(getString(R.string.mine_fill_all))
            } else {
                mPresenter?.onAuthCard(name, idcard, cardNum, phone)
            }
        }
    }

    override fun initData() {
        // Weak references to this activity keep the presenter from holding it strongly; the
        // presenter is registered as an observer of this activity's lifecycle.
        mPresenter = AuthPresenter(this, WeakReference<AuthIView>(this), WeakReference<OcrIView>(this))
        lifecycle.addObserver(mPresenter!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a missing uri returns here without any upload.
        if (requestCode != REQUEST_CARD_PHOTO || resultCode != Activity.RESULT_OK || uri == null) return
        // The OCR upload takes a file, so the picked image is copied to one.
        val file = PictureUtils.copyToCache(this, uri, "auth_trade_card.jpg")
        mPresenter?.onBankCardOcr(file)
    }

    /**
     * Bank-card OCR: "cardNum" fills the card field when the server read it.
     */
    override fun onSuccess(result: Map<*, *>?) {
        val cardNum = result?.get("cardNum") as? String
        if (!cardNum.isNullOrEmpty()) id_activity_auth_trade_card_card_num.setText(cardNum)
    }

    /**
     * Success closes the screen after the toast.
     */
    override fun onAuthSuccess() {
        showToast(getString(R.string.mine_auth_success))
        finish()
    }
}
