/*
 * Drives the add-settlement-card form through one AuthPresenter, for which the activity serves as
 * the bank-info, photo-config and card-BIN views. initData asks for the photo config and the
 * region list. The region reply fills a two-level picker, and choosing a region asks for that
 * region's head banks, whose reply fills the one-level head-bank picker. The BIN button sends the
 * typed number and shows the bank and card type that come back.
 */
package com.ixvaza.xagent.mine.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xagent.businessmanager.view.UploadPhotoConfigIView
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.mine.presenter.AuthPresenter
import com.ixvaza.xagent.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankInfoListResult
import com.ixvaza.xagent.mine.repository.bean.response.CardBinResult
import com.ixvaza.xagent.mine.view.CardBanksInfoIView
import com.ixvaza.xagent.mine.view.CardBinIView
import com.ixvaza.xagent.uikit.widget.OptionPickerDialog
import com.ixvaza.xagent.uikit.widget.bean.ClassA
import kotlinx.android.synthetic.main.activity_add_settlement_card.*

import java.lang.ref.WeakReference

/**
 * Add a settlement card: the card number's BIN (issuing bank and card type), the bank region
 * picked from the server's provinces and cities, the head bank of that region, and the photo the
 * card needs.
 */
class AddSettlementCardActivity : BaseActivity(), CardBanksInfoIView, UploadPhotoConfigIView, CardBinIView {

    /**
     * Null until initData runs, and every call goes through ?., so a call made before then does
     * nothing.
     */
    private var mPresenter: AuthPresenter? = null
    /**
     * Filled by onGetBankAddress; choosing from it triggers the head-bank request.
     */
    private var areaPickerDialog: OptionPickerDialog? = null
    /**
     * Refilled by onBankHeadSuccess after each region choice.
     */
    private var bankHeadPickerDialog: OptionPickerDialog? = null

    override fun layoutID() = R.layout.activity_add_settlement_card

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.mine_title_add_settlement_card)
        areaPickerDialog = OptionPickerDialog(this, "选择省市")
        bankHeadPickerDialog = OptionPickerDialog(this, "选择总行")
    }

    override fun initListener() {
        id_activity_add_settlement_card_bin.setOnClickListener {
            // Only an empty field is rejected; otherwise the text is sent exactly as typed.
            val cardNum = id_activity_add_settlement_card_num.text.toString()
            if (cardNum.isEmpty()) {
                showToast(getString(R.string.mine_fill_all))
            } else {
                mPresenter?.getBankBin(cardNum)
            }
        }
        id_activity_add_settlement_card_area.setOnClickListener { areaPickerDialog?.show() }
        id_activity_add_settlement_card_bank_head.setOnClickListener { bankHeadPickerDialog?.show() }
        // A new region clears the head bank and loads the head banks of that region.
        areaPickerDialog?.setOnSelectListener(object : OptionPickerDialog.OnSelectListener {
            override fun onOptionSelect(option1: String?, option2: String?, option3: String?) {
                id_activity_add_settlement_card_area.text = "$option1,$option2"
                // The head-bank picker keeps the previous region's list until onBankHeadSuccess
                // replaces it.
                id_activity_add_settlement_card_bank_head.text = ""
                mPresenter?.getBankHead(option1, option2)
            }
        })
        bankHeadPickerDialog?.setOnSelectListener(object : OptionPickerDialog.OnSelectListener {
            override fun onOptionSelect(option1: String?, option2: String?, option3: String?) {
                // Only the first level is read, because this picker is filled with a single level.
                id_activity_add_settlement_card_bank_head.text = option1
            }
        })
    }

    override fun initData() {
        // The activity serves as all three views, and the presenter receives each one through a
        // weak reference.
        mPresenter = AuthPresenter(this, WeakReference<CardBanksInfoIView>(this), WeakReference<UploadPhotoConfigIView>(this), WeakReference<CardBinIView>(this))
        // Registered as a lifecycle observer, so the presenter receives this activity's lifecycle
        // events.
        lifecycle.addObserver(mPresenter!!)
        // Each reply fills its own view, so the photo config and the region list may come back in
        // either order.
        mPresenter?.getAddSettlementCardPhoto()
        mPresenter?.getBankAddress()
    }

    override fun onCardBin(result: CardBinResult?) {
        // Missing parts become empty strings; for example, a null cardBin shows a single space.
        id_activity_add_settlement_card_bin_result.text = "${result?.cardBin?.bankName ?: ""} ${result?.cardBin?.cardType ?: ""}"
    }

    /**
     * Two-level picker: the cities of province i are list i of the second level.
     */
    override fun onGetBankAddress(bankAreaListResult: BankAreaListResult?) {
        val provinces = ArrayList<ClassA>()
        val cities = ArrayList<ArrayList<String>>()
        // A province whose city list is null still gets an empty list, so province i stays matched
        // with city list i.
        bankAreaListResult?.getDataList?.forEach { province ->
            val classA = ClassA()
            classA.name = province.name
            provinces.add(classA)
            val names = ArrayList<String>()
            // Cities with a null name are dropped, so a city's picker index can differ from its
            // index in the server list.
            province.list?.forEach { city -> city.name?.let { names.add(it) } }
            cities.add(names)
        }
        areaPickerDialog?.setPicker(provinces, cities)
    }

    override fun onBankHeadSuccess(result: BankHeadListResult?) {
        val heads = ArrayList<ClassA>()
        // A null result leaves the head-bank picker with an empty list.
        result?.getDataList?.forEach {
            val classA = ClassA()
            classA.name = it.bankName
            heads.add(classA)
        }
        bankHeadPickerDialog?.setPicker(heads)
    }

    /**
     * Not called for this screen: AuthPresenter reports branch pages only to the branch picker.
     */
    override fun onBankInfoSuccess(result: BankInfoListResult?) {}

    /**
     * Shows what each photo slot asks for.
     */
    override fun onPhotoConifg(list: List<UploadMerchantUserPhoto>) {
        // One line per slot; a null label gives an empty line.
        id_activity_add_settlement_card_photo.text = list.joinToString("\n") { it.label ?: "" }
    }
}
