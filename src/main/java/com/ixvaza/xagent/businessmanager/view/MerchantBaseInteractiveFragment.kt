package com.ixvaza.xagent.businessmanager.view

import android.widget.EditText
import android.widget.TextView

import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto

/**
 * What a hosting activity does for its form fragments: take or pick the photo of a slot and read
 * ID and bank cards into the fields handed over.
 */
interface MerchantBaseInteractiveFragment {
    //The next ID card scan writes the validity dates here.
    fun setIDValidityEt(startView: TextView?, endView: TextView?)

    //The next ID card scan writes name and ID number here.
    fun setIDcardEt(nameEt: EditText?, idcardEt: EditText?)

    //The next bank card scan writes the card number here.
    fun setBankcardEt(cardEt: EditText?)

    //The next photo goes to this slot of this adapter.
    fun setPhotoDataAdapter(adapter: UploadMerchantUserPhotoAdapter?, photo: UploadMerchantUserPhoto?)

    //Take or pick the photo of the slot set last.
    fun onPhotoItemClick()

    fun goIDCardOCR()

    fun goBankCardOCR()

    fun initIDCardOCRCallBack()

    fun initBankCardOCRCallBack()
}
