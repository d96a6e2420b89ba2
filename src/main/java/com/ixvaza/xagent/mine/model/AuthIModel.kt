/*
 * Declares each auth and bank-card call as an Observable of its parsed reply. A card number can be
 * looked up for its BIN, checked with an SMS code, verified with photo files, and bound as a
 * settlement card. The bank pickers chain their calls: getBankAddress gives provinces and cities,
 * getBankHead takes one of them, and getBankInfo adds the head bank and a page.
 */
package com.ixvaza.xagent.mine.model

import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.request.AreaBranchRequest
import com.ixvaza.xagent.mine.repository.bean.request.AreaRequest
import com.ixvaza.xagent.mine.repository.bean.request.BindSettlementaCardRequest
import com.ixvaza.xagent.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xagent.mine.repository.bean.response.BankInfoListResult
import com.ixvaza.xagent.mine.repository.bean.response.CardBinResult

import io.reactivex.Observable

import java.io.File

/**
 * The auth and bank-card requests of AuthPresenter; each Observable delivers on the main thread.
 */
interface AuthIModel {
    fun getBankBin(cardNum: String): Observable<CardBinResult>

    fun sendSMS(phone: String, type: Int): Observable<BaseResult>

    /**
     * code and merno may be null; the implementation still puts them into the body under those
     * names.
     */
    fun onAuthCard(name: String, idcard: String, cardNum: String, phone: String, code: String?, merno: String?): Observable<BaseResult>

    fun onAuthTradeCard(name: String, idcard: String, cardNum: String, phone: String): Observable<BaseResult>

    /**
     * The files are sent together with the name and idcard fields in one request.
     */
    fun onAuthReal(name: String?, idcard: String?, files: List<File>): Observable<BaseResult>

    fun authFace(file: File): Observable<BaseResult>

    /**
     * The request's supplement flag decides whether the card is added or updated.
     */
    fun bindSettlementCard(request: BindSettlementaCardRequest, files: List<File>): Observable<RealAuthenticationBean>

    fun getBankAddress(): Observable<BankAreaListResult>

    fun getBankHead(request: AreaRequest): Observable<BankHeadListResult>

    fun getBankInfo(request: AreaBranchRequest): Observable<BankInfoListResult>
}
