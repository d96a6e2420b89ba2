/*
 * Maps each AuthIModel call onto one RepositoryUtils.post overload: a path with no body, a field
 * map, a request bean, a map or bean together with files, or a single file. It extends ViewModel
 * but keeps no state of its own. Each call builds a new Observable, and the path and result class
 * decide the endpoint and the parsing.
 */
package com.ixvaza.xagent.mine.model.impl

import android.arch.lifecycle.ViewModel

import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.mine.model.AuthIModel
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
 * Posts each request to its NetConfig.Auth (or User) path. Requests with no bean of their own
 * send their fields as a map under the names of the parameters.
 */
class AuthIModelImpl : ViewModel(), AuthIModel {

    override fun getBankBin(cardNum: String): Observable<CardBinResult> {
        // The map keys are literals, so renaming a parameter never changes the field name the
        // server receives.
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_GET_CARD_BIN, mapOf("cardNum" to cardNum), CardBinResult::class.java)
    }

    override fun sendSMS(phone: String, type: Int): Observable<BaseResult> {
        // This is the only call here that uses the User paths instead of the Auth paths.
        return RepositoryUtils.post(NetConfig.User.SUFFIX_SEND_SMS, mapOf("phone" to phone, "type" to type), BaseResult::class.java)
    }

    override fun onAuthCard(name: String, idcard: String, cardNum: String, phone: String, code: String?, merno: String?): Observable<BaseResult> {
        // mapOf keeps the null values of code and merno, so the body still holds those two keys.
        val body = mapOf("name" to name, "idcard" to idcard, "cardNum" to cardNum, "phone" to phone, "code" to code, "merno" to merno)
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_AUTH_CREDIT_CARD, body, BaseResult::class.java)
    }

    override fun onAuthTradeCard(name: String, idcard: String, cardNum: String, phone: String): Observable<BaseResult> {
        val body = mapOf("name" to name, "idcard" to idcard, "cardNum" to cardNum, "phone" to phone)
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_AUTH_TRADE_CARD, body, BaseResult::class.java)
    }

    override fun onAuthReal(name: String?, idcard: String?, files: List<File>): Observable<BaseResult> {
        // This overload sends a field map plus files, while authFace below sends a single file
        // with no fields.
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_AUTH_AUTH_REAL, mapOf("name" to name, "idcard" to idcard), files, BaseResult::class.java)
    }

    override fun authFace(file: File): Observable<BaseResult> {
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_AUTH_FACE, file, BaseResult::class.java)
    }

    /**
     * A supplement updates the saved card (/agentRepulse/...) instead of adding one, as addAgent
     * does for step one.
     */
    override fun bindSettlementCard(request: BindSettlementaCardRequest, files: List<File>): Observable<RealAuthenticationBean> {
        // For example, isSupp true posts to SUFFIX_AUTH_ADD_BUSINESS_SUPP, and false, which is the
        // Java field's default, posts to SUFFIX_AUTH_ADD_BUSINESS.
        val url = if (request.isSupp) NetConfig.Auth.SUFFIX_AUTH_ADD_BUSINESS_SUPP else NetConfig.Auth.SUFFIX_AUTH_ADD_BUSINESS
        // The request bean itself is passed as the fields, next to the files.
        return RepositoryUtils.post(url, request, files, RealAuthenticationBean::class.java)
    }

    override fun getBankAddress(): Observable<BankAreaListResult> {
        // No body is sent: this overload takes only a path and the result class.
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_GET_BANK_AREA_LIST, BankAreaListResult::class.java)
    }

    override fun getBankHead(request: AreaRequest): Observable<BankHeadListResult> {
        // The request bean is passed whole instead of a map, as it is in getBankInfo.
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_GET_BANK_HEAD_LIST, request, BankHeadListResult::class.java)
    }

    override fun getBankInfo(request: AreaBranchRequest): Observable<BankInfoListResult> {
        return RepositoryUtils.post(NetConfig.Auth.SUFFIX_GET_BANK_INFO_LIST, request, BankInfoListResult::class.java)
    }
}
