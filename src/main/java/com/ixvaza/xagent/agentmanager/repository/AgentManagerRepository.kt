/*
 * Declares the agent-management data operations as an interface, so callers depend only on these
 * signatures and not on any one implementation. Each operation takes a request bean from the
 * request package (or a bare phone string) and returns a typed result. No state is shared between
 * calls, and no call order is required.
 */
package com.ixvaza.xagent.agentmanager.repository

import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentDetailedRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentListRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentManagerRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.BindAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.FinishApplyRequest
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentListNewResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentManagerResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.NextAgentListResult
import com.ixvaza.xagent.common.bean.response.CommonDetailedResult
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.ValidationBean
import java.io.File
import io.reactivex.Observable

/**
 * Every call returns an RxJava 2 Observable, so callers subscribe to receive the result or the
 * error.
 */
interface AgentManagerRepository {
    fun validationPhone(phone: String): Observable<ValidationBean>
    /**
     * Paged query: the request holds a page number plus an optional agent-name filter.
     */
    fun getAgentList(request: AgentListRequest):Observable<NextAgentListResult>
    fun getFinishApply(request: FinishApplyRequest):Observable<AgentListNewResult>
    fun getAgentManager(request: AgentManagerRequest):Observable<AgentManagerResult>
    fun getAgentDetailed(request: AgentDetailedRequest): Observable<CommonDetailedResult>
    fun bindAgent(request: BindAgentRequest): Observable<BaseResult>
    /**
     * The only operation that takes files alongside its request bean; they go with the
     * AddAgentRequest form fields.
     */
    fun addAgent(request: AddAgentRequest,files:List<File>): Observable<RealAuthenticationBean>
}
