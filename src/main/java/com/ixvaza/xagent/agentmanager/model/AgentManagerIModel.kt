/*
 * Declares the agent-management calls as RxJava Observables, each typed with the reply bean its
 * caller subscribes to. AgentManagerIModelImpl implements every method here, turning loose
 * arguments into request beans where a method takes them. The page numbers and nullable filters go
 * into the request unchanged.
 */
package com.ixvaza.xagent.agentmanager.model

import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.ContactAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentListNewResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentManagerResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.ContactAgentInfoResponse
import com.ixvaza.xagent.agentmanager.repository.bean.response.MyAgentInfoResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.NextAgentListResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.SetContactAgentResponse
import com.ixvaza.xagent.common.bean.response.CommonDetailedResult
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.ValidationBean

import io.reactivex.Observable

import java.io.File

/**
 * Agent management requests used by AgentManagerPresenter.
 */
interface AgentManagerIModel {
    fun getAgentInfoDetails(): Observable<MyAgentInfoResult>
    /**
     * The three strings go into one BindAgentRequest in this order. Any of them may be null,
     * because the bind screen passes its field texts as read.
     */
    fun bindAgent(adminName: String?, adminRealname: String?, adminPass: String?): Observable<BaseResult>
    fun getIntentionInfo(request: ContactAgentRequest): Observable<ContactAgentInfoResponse>
    fun setIntentionInfo(request: ContactAgentRequest): Observable<SetContactAgentResponse>
    fun getAgentList(pageNo: Int, agentName: String?): Observable<NextAgentListResult>
    fun getFinishApply(pageNo: Int, applyType: String?, agentName: String?): Observable<AgentListNewResult>
    fun getAgentManager(pageNo: Int, startDate: String?, endDate: String?): Observable<AgentManagerResult>
    /**
     * The request and the file list are passed on together as one add call.
     */
    fun addAgent(request: AddAgentRequest, files: List<File>): Observable<RealAuthenticationBean>
    fun validationPhone(phone: String): Observable<ValidationBean>
    fun getAgentDetailed(agentNum: String?): Observable<CommonDetailedResult>
}
