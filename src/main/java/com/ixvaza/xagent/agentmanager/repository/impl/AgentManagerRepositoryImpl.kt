/*
 * Implements AgentManagerRepository by passing each call to RepositoryUtils.post. Each call pairs
 * an endpoint suffix from NetConfig.AgentManager with a request object and the response class, and
 * that class sets the element type of the returned Observable. Each method returns that Observable
 * unchanged and adds no operators of its own. addAgent is the only method that also sends files,
 * and it picks between two suffixes from request.isSupp. validationPhone is the only method that
 * builds its own request, from a bare phone string.
 */
package com.ixvaza.xagent.agentmanager.repository.impl

import com.ixvaza.xagent.agentmanager.repository.AgentManagerRepository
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
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.ValidationBean
import com.ixvaza.xagent.mine.repository.bean.request.ValidationPhoneRequest

import java.io.File

import io.reactivex.Observable

/**
 * Keeps no fields, so calls share no state and may run in any order.
 */
class AgentManagerRepositoryImpl : AgentManagerRepository {

    override fun bindAgent(request: BindAgentRequest): Observable<BaseResult> {
        // Returns only a bare BaseResult, so callers get no typed payload back.
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_BIND_AGENT,request,BaseResult::class.java)
    }

    override fun getAgentList(request: AgentListRequest): Observable<NextAgentListResult> {
        // Though named getAgentList, this is typed as NextAgentListResult, not AgentListResult.
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_GET_AGENT_LIST,request,NextAgentListResult::class.java)
    }

    override fun getFinishApply(request: FinishApplyRequest): Observable<AgentListNewResult> {
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_FINISH_APPLY, request, AgentListNewResult::class.java)
    }

    override fun getAgentManager(request: AgentManagerRequest): Observable<AgentManagerResult> {
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_GET_AGENT_MANAGER,request,AgentManagerResult::class.java)
    }

    override fun addAgent(request: AddAgentRequest, files: List<File>): Observable<RealAuthenticationBean> {
        // isSupp picks the suffix: true gives SUFFIX_ADD_AGENT_SUPP and false gives
        // SUFFIX_ADD_AGENT. The same request and files go to whichever suffix is chosen.
        val url = if (request.isSupp) NetConfig.AgentManager.SUFFIX_ADD_AGENT_SUPP else NetConfig.AgentManager.SUFFIX_ADD_AGENT
        // This is the only call here that uses the overload which also takes the file list.
        return RepositoryUtils.post(url, request, files, RealAuthenticationBean::class.java)
    }

    override fun getAgentDetailed(request: AgentDetailedRequest): Observable<CommonDetailedResult> {
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_TRADE_DETAILED,request,CommonDetailedResult::class.java)
    }

    override fun validationPhone(phone: String): Observable<ValidationBean> {
        val request = ValidationPhoneRequest()
        // The phone string is stored as adminName; no other field of the request is set here.
        request.adminName = phone
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_TRADE_VALIDATION, request, ValidationBean::class.java)
    }
}
