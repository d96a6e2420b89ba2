package com.ixvaza.xagent.mine.ui.activity.auth

import android.app.Activity
import android.content.Intent

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.ui.activity.AuthBaseActivity
import com.ixvaza.xagent.component.util.PictureUtils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.mine.presenter.AuthPresenter
import com.ixvaza.xagent.mine.view.AuthIView
import com.ixvaza.xagent.mine.view.OcrIView
import kotlinx.android.synthetic.main.activity_real_authentication.*

import java.io.File
import java.lang.ref.WeakReference

/**
 * Auth step one (real name): name and ID number, which ID-card OCR of the front photo fills in;
 * both ID photos go with onAuthReal, and a face photo with onAuthFace. Photos are picked from the
 * gallery.
 */
class RealAuthentication : AuthBaseActivity(), AuthIView, OcrIView {

    private val REQUEST_ID_FRONT = 1
    private val REQUEST_ID_BACK = 2
    private val REQUEST_FACE = 3

    private var mPresenter: AuthPresenter? = null
    private var idFront: File? = null
    private var idBack: File? = null

    override fun authLayoutID() = R.layout.activity_real_authentication

    override fun authTypeBefore() = 1

    override fun authInitView() {}

    override fun authInitListener() {
        id_activity_real_authentication_id_front.setOnClickListener { pickPhoto(REQUEST_ID_FRONT) }
        id_activity_real_authentication_id_back.setOnClickListener { pickPhoto(REQUEST_ID_BACK) }
        id_activity_real_authentication_face.setOnClickListener { pickPhoto(REQUEST_FACE) }
        id_activity_real_authentication_submit.setOnClickListener {
            val name = id_activity_real_authentication_name.text.toString()
            val idcard = id_activity_real_authentication_idcard.text.toString()
            val front = idFront
            val back = idBack
            if (VerifyUtils.isNullOrEmpty(name, idcard) || front == null || back == null) {
                showToast(getString(R.string.mine_fill_all))
            } else {
                mPresenter?.onAuthReal(name, idcard, listOf(front, back))
            }
        }
    }

    override fun authInitData() {
        mPresenter = AuthPresenter(this, WeakReference<AuthIView>(this), WeakReference<OcrIView>(this))
        lifecycle.addObserver(mPresenter!!)
    }

    private fun pickPhoto(requestCode: Int) {
        openActivity(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return
        // The uploads take files, so the picked image is copied to one file per slot.
        val file = PictureUtils.copyToCache(this, uri, "real_authentication_$requestCode.jpg")
        when (requestCode) {
            REQUEST_ID_FRONT -> {
                idFront = file
                mPresenter?.onIdCardOcr(file)
            }
            REQUEST_ID_BACK -> idBack = file
            REQUEST_FACE -> mPresenter?.onAuthFace(file)
        }
    }

    /**
     * ID-card OCR of the front photo: "name" and "idNumber" (the keys of CardOCRResult) fill the
     * fields when the server read them.
     */
    override fun onSuccess(result: Map<*, *>?) {
        val name = result?.get("name") as? String
        val idcard = result?.get("idNumber") as? String
        if (!name.isNullOrEmpty()) id_activity_real_authentication_name.setText(name)
        if (!idcard.isNullOrEmpty()) id_activity_real_authentication_idcard.setText(idcard)
    }

    override fun onAuthSuccess() {
        showToast(getString(R.string.mine_auth_success))
    }
}
