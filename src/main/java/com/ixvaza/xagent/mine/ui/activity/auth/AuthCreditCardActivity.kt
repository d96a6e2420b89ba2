/*
 * Runs the credit-card check screen: it gathers the form and hands photo OCR, SMS sending and
 * submission to one AuthPresenter, which answers through the AuthCreditCardIView and OcrIView
 * callbacks. initData must create the presenter before a click reaches it, since every call goes
 * through mPresenter?. and does nothing while it is null. A photo picked with the scan button
 * returns in onActivityResult, is copied to a cache file and sent for bank-card OCR, whose map
 * comes back to onSuccess. Each countdown tick disables the SMS button and onSendSmsFinish enables
 * it again.
 */
package com.ixvaza.xagent.mine.ui.activity.auth

import android.app.Activity
import android.content.Intent

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.util.PictureUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.mine.presenter.AuthPresenter
import com.ixvaza.xagent.mine.view.AuthCreditCardIView
import com.ixvaza.xagent.mine.view.OcrIView
import kotlinx.android.synthetic.main.activity_auth_credit_card.*

import java.lang.ref.WeakReference

/**
 * Credit-card check: name, ID number, card number (bank-card OCR of a picked photo fills it),
 * phone and the SMS code, sent with onAuthCard; the SMS button counts down two minutes.
 */
class AuthCreditCardActivity : BaseActivity(), AuthCreditCardIView, OcrIView {

    /**
     * Request code that onActivityResult matches, so only the result of the card photo pick starts
     * OCR.
     */
    private val REQUEST_CARD_PHOTO = 1
    /**
     * SMS template type of the card check.
     */
    private val SMS_TYPE_AUTH_CARD = 1

    /**
     * Set in initData and registered with the lifecycle; while it is null, button clicks send
     * nothing.
     */
    private var mPresenter: AuthPresenter? = null

    override fun layoutID() = R.layout.activity_auth_credit_card

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_auth_credit_card)
    }

    override fun initListener() {
        id_activity_auth_credit_card_scan.setOnClickListener {
            openActivity(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CARD_PHOTO)
        }
        // Only the phone is checked before sending; an empty phone shows the fill-all toast and no
        // SMS request is made.
        id_activity_auth_credit_card_send_sms.setOnClickListener {
            val phone = id_activity_auth_credit_card_phone.text.toString()
            if (phone.isEmpty()) {
                showToast(getString(R.string.mine_fill_all))
            } else {
                mPresenter?.sendSms(phone, SMS_TYPE_AUTH_CARD)
            }
        }
        id_activity_auth_credit_card_submit.setOnClickListener {
            val name = id_activity_auth_credit_card_name.text.toString()
            val idcard = id_activity_auth_credit_card_idcard.text.toString()
            val cardNum = id_activity_auth_credit_card_card_num.text.toString()
            val phone = id_activity_auth_credit_card_phone.text.toString()
            val code = id_activity_auth_credit_card_code.text.toString()
            // All five fields must be non-empty; merNo is read from the intent that opened this
            // screen and passed on as it is.
            if (VerifyUtils.isNullOrEmpty(name, idcard, cardNum, phone, code)) {
                showToast(getString(R.string.mine_fill_all))
            } else {
                mPresenter?.onAuthCard(name, idcard, cardNum, phone, code, intent.getStringExtra("merNo"))
            }
        }
    }

    override fun initData() {
        // Both weak references point at this activity, so the presenter does not hold it strongly;
        // adding it as an observer ties the presenter to this activity's lifecycle.
        mPresenter = AuthPresenter(this, WeakReference<AuthCreditCardIView>(this), WeakReference<OcrIView>(this))
        lifecycle.addObserver(mPresenter!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A different request, a cancelled pick or a result without a uri ends here, so backing
        // out of the gallery uploads nothing.
        if (requestCode != REQUEST_CARD_PHOTO || resultCode != Activity.RESULT_OK || uri == null) return
        // The OCR upload takes a file, so the picked image is copied to one.
        val file = PictureUtils.copyToCache(this, uri, "auth_credit_card.jpg")
        mPresenter?.onBankCardOcr(file)
    }

    /**
     * Bank-card OCR: "cardNum" fills the card field when the server read it.
     */
    override fun onSuccess(result: Map<*, *>?) {
        // The as? cast gives null when the key is missing or not a String, which leaves whatever
        // the user typed in the field.
        val cardNum = result?.get("cardNum") as? String
        if (!cardNum.isNullOrEmpty()) id_activity_auth_credit_card_card_num.setText(cardNum)
    }

    /**
     * The button stays disabled from the first tick until onSendSmsFinish, so a second code cannot
     * be requested during the countdown.
     */
    override fun onSendSMSTick(seconds: Long) {
        id_activity_auth_credit_card_send_sms.isEnabled = false
        id_activity_auth_credit_card_send_sms.text = getString(R.string.mine_sms_countdown, seconds)
    }

    override fun onSendSmsFinish() {
        id_activity_auth_credit_card_send_sms.isEnabled = true
        id_activity_auth_credit_card_send_sms.setText(R.string.mine_send_sms)
    }

    /**
     * A passed check shows the toast and closes the screen.
     */
    override fun onAuthSuccess() {
        showToast(getString(R.string.mine_auth_success))
        finish()
    }
}
