/*
 * Handles one photo request at a time. A form first hands over its slot and target fields, and the
 * field setters also arm pendingOcr. Then the take-or-pick dialog, or goIDCardOCR / goBankCardOCR,
 * starts the camera or the picker, possibly after a camera permission round trip. onActivityResult
 * decodes, saves and shows the picture, then reads and clears the pending scan before starting it.
 * Cancel, a refused permission, no app, no picture and a failed save all end in clearPending. A
 * scan runs only when the screen enabled it and the form registered a callback.
 */
package com.ixvaza.xagent.businessmanager.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.repository.bean.request.TypeRequest
import com.ixvaza.xagent.businessmanager.repository.bean.response.CardOCRResult
import com.ixvaza.xagent.businessmanager.view.MerchantBaseInteractiveFragment
import com.ixvaza.xagent.common.api.CommonApi
import com.ixvaza.xagent.component.common.Constant
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.component.util.PictureUtils
import com.ixvaza.xagent.kernel.network.LoadListener
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.uikit.widget.ToastUtils
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog

import java.io.File

/**
 * Photos and card OCR for the form fragments a screen hosts; they reach it as
 * MerchantBaseInteractiveFragment. A photo (camera thumbnail or a picked picture) is saved as
 * Constant.EXTERNAL_STORAGE_PATH + alias + ".jpg" into the slot set with setPhotoDataAdapter. When a
 * scan was asked for, the same file is sent to OCR: ID cards through CommonApi.cardOCR, bank cards
 * to NetConfig.Auth.SUFFIX_OCR_BANK_CARD (a map whose "cardNum" is the number). The recognised text
 * goes into the fields handed over with setIDcardEt / setIDValidityEt / setBankcardEt.
 */
abstract class OCRandPhotoActivity : BaseActivity(), MerchantBaseInteractiveFragment {

    /**
     * These request codes keep this class's results apart from those of hosted fragments, which
     * still get theirs through super.onActivityResult.
     */
    private val REQUEST_TAKE_PHOTO = 0x301
    private val REQUEST_PICK_PHOTO = 0x302
    private val REQUEST_CAMERA_PERMISSION = 0x303

    /**
     * These are the values of pendingOcr; OCR_NONE means the next photo only fills its slot.
     */
    private val OCR_NONE = 0
    private val OCR_ID_CARD = 1
    private val OCR_BANK_CARD = 2

    /**
     * This is the slot the next photo goes into. clearPending drops it and the adapter after each
     * photo, so a form must call setPhotoDataAdapter again before the next one. Without a slot the
     * photo is still saved, as "ocr.jpg", and can still be scanned.
     */
    private var photoAdapter: UploadMerchantUserPhotoAdapter? = null
    private var photo: UploadMerchantUserPhoto? = null
    /**
     * The target fields stay set across photos, because clearPending does not reset them.
     */
    private var nameEt: EditText? = null
    private var idcardEt: EditText? = null
    private var startView: TextView? = null
    private var endView: TextView? = null
    private var cardEt: EditText? = null

    //Which scans this screen offers (set by the screen).
    private var idCardOcr = false
    private var bankCardOcr = false
    //Where recognised text goes (set by the hosted form); without it a scan only keeps the photo.
    private var idCardCallBack: LoadListener? = null
    private var bankCardCallBack: LoadListener? = null
    //The scan the next photo is for, used up by that photo.
    private var pendingOcr = OCR_NONE

    /**
     * The screen calls this to allow ID card scans; until then goIDCardOCR and idCardOCR do
     * nothing.
     */
    fun initIDCardOCR() {
        idCardOcr = true
    }

    /**
     * The screen calls this to allow bank card scans; until then goBankCardOCR and bankCardOCR do
     * nothing.
     */
    fun initBankCardOCR() {
        bankCardOcr = true
    }

    /**
     * setIfPresent skips empty values, so a scan of the back side fills only the dates and keeps
     * the name and number the front scan filled.
     */
    override fun initIDCardOCRCallBack() {
        idCardCallBack = object : LoadListener {
            override fun onLoadFinish(data: Any?) {
                val result = data as? CardOCRResult ?: return
                setIfPresent(nameEt, result.name)
                setIfPresent(idcardEt, result.idNumber)
                setIfPresent(startView, result.startDate)
                setIfPresent(endView, result.endDate)
            }
        }
    }

    /**
     * A reply that is not a map, or has no "cardNum" string, leaves the card field unchanged.
     */
    override fun initBankCardOCRCallBack() {
        bankCardCallBack = object : LoadListener {
            override fun onLoadFinish(data: Any?) {
                setIfPresent(cardEt, (data as? Map<*, *>)?.get("cardNum") as? String)
            }
        }
    }

    /**
     * Handing over targets also arms the ID scan, so the next photo is sent to OCR even if it is
     * taken through onPhotoItemClick.
     */
    override fun setIDValidityEt(startView: TextView?, endView: TextView?) {
        this.startView = startView
        this.endView = endView
        pendingOcr = OCR_ID_CARD
    }

    override fun setIDcardEt(nameEt: EditText?, idcardEt: EditText?) {
        this.nameEt = nameEt
        this.idcardEt = idcardEt
        pendingOcr = OCR_ID_CARD
    }

    /**
     * This arms a bank card scan; whichever of the three setters ran last decides which scan the
     * next photo gets.
     */
    override fun setBankcardEt(cardEt: EditText?) {
        this.cardEt = cardEt
        pendingOcr = OCR_BANK_CARD
    }

    override fun setPhotoDataAdapter(adapter: UploadMerchantUserPhotoAdapter?, photo: UploadMerchantUserPhoto?) {
        this.photoAdapter = adapter
        this.photo = photo
    }

    /**
     * When the screen enabled ID scans, this arms the scan and goes straight to the camera,
     * skipping the take-or-pick dialog.
     */
    override fun goIDCardOCR() {
        if (!idCardOcr) return
        pendingOcr = OCR_ID_CARD
        takePhoto()
    }

    override fun goBankCardOCR() {
        if (!bankCardOcr) return
        pendingOcr = OCR_BANK_CARD
        takePhoto()
    }

    /**
     * Lets the user take the slot's photo or pick one from the gallery.
     */
    override fun onPhotoItemClick() {
        // Cancelling the dialog drops the pending scan and slot; choosing an item keeps them for
        // onActivityResult.
        AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.business_photo_take), getString(R.string.business_photo_pick))) { _, which ->
                    if (which == 0) takePhoto() else pickPhoto()
                }
                .setOnCancelListener { clearPending() }
                .show()
    }

    private fun takePhoto() {
        // A declared CAMERA permission must be granted before the camera app may be started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The slot and pendingOcr stay set while the user answers; onRequestPermissionsResult
            // retries takePhoto if permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            return
        }
        try {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the "data"
            // extra, which is what onActivityResult reads.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO)
        } catch (e: ActivityNotFoundException) {
            // No result will come back, so the pending state is cleared here.
            clearPending()
            showToast(getString(R.string.business_photo_no_app))
        }
    }

    private fun pickPhoto() {
        try {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO)
        } catch (e: ActivityNotFoundException) {
            clearPending()
            showToast(getString(R.string.business_photo_no_app))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults (an interrupted request) counts as denied and drops the
            // pending photo.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto() else clearPending()
        }
    }

    /**
     * Calls super first, so results of requests the hosted fragments started reach them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes leave the pending state untouched.
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO) return
        // A cancelled result, a missing thumbnail or a picked picture that cannot be decoded all
        // give null and end the request.
        val bitmap = if (resultCode != Activity.RESULT_OK) null
                else if (requestCode == REQUEST_TAKE_PHOTO) data?.extras?.get("data") as? Bitmap
                else data?.data?.let { decode(it) }
        if (bitmap == null) {
            clearPending()
            return
        }
        // The file name follows the slot alias, so a new photo for the same slot overwrites the
        // earlier file.
        val path = Constant.EXTERNAL_STORAGE_PATH + (photo?.alias ?: "ocr") + ".jpg"
        if (!PictureUtils.saveBitmap(bitmap, path)) {
            clearPending()
            showToast(getString(R.string.business_photo_save_fail))
            return
        }
        // The slot is updated only after the file was saved; the adapter redraw then shows the new
        // bitmap.
        photo?.bitmap = bitmap
        photo?.path = path
        photo?.isChanged = true
        photoAdapter?.notifyDataSetChanged()
        // pendingOcr is read before clearPending resets it, and the scan then works only from the
        // saved file.
        val ocr = pendingOcr
        clearPending()
        when (ocr) {
            OCR_ID_CARD -> idCardOCR(File(path))
            OCR_BANK_CARD -> bankCardOCR(File(path))
        }
    }

    private fun idCardOCR(file: File) {
        val callBack = idCardCallBack
        // If the screen enabled the scan but the form registered no callback, the photo is kept
        // and no request is sent.
        if (!idCardOcr || callBack == null) return
        CommonApi.cardOCR(this, TypeRequest(), listOf(file), callBack)
    }

    private fun bankCardOCR(file: File) {
        val callBack = bankCardCallBack
        if (!bankCardOcr || callBack == null) return
        // The loading dialog is dismissed in both the success and the error handler.
        LoadDialog.show(this)
        RepositoryUtils.post(NetConfig.Auth.SUFFIX_OCR_BANK_CARD, file, MutableMap::class.java).subscribe({
            LoadDialog.dismiss(this)
            callBack.onLoadFinish(it)
        }, {
            LoadDialog.dismiss(this)
            ToastUtils.requestFailed(it)
        })
    }

    /**
     * A picked picture, scaled down by powers of two to at most about 1600 pixels a side.
     */
    private fun decode(uri: Uri): Bitmap? {
        // For example, a 4000x3000 picture gives sample 4: 4000/2 = 2000 is still above 1600,
        // 4000/4 = 1000 is not, so it decodes at 1000x750.
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (bounds.outWidth / sample > 1600 || bounds.outHeight / sample > 1600) sample *= 2
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    private fun setIfPresent(view: TextView?, text: String?) {
        // Null or empty text leaves the view's current text.
        if (!TextUtils.isEmpty(text)) view?.text = text
    }

    /**
     * Only per-photo state is dropped; the target fields, callbacks and enabled flags stay.
     */
    private fun clearPending() {
        pendingOcr = OCR_NONE
        photo = null
        photoAdapter = null
    }
}
