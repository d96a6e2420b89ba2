/*
 * Implements AgentManagerIModel by packing arguments into request beans and returning the
 * Observable of the matching call. Seven methods go through a private AgentManagerRepositoryImpl.
 * getAgentInfoDetails, getIntentionInfo and setIntentionInfo instead post straight through
 * RepositoryUtils to their NetConfig.AgentManager paths, passing the reply class so the reply is
 * parsed into that bean. The one repository instance is the only state the calls share, so they
 * can be made in any order.
 */
package com.ixvaza.xagent.agentmanager.model.impl

import android.arch.lifecycle.ViewModel

import com.ixvaza.xagent.agentmanager.model.AgentManagerIModel
import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentDetailedRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentListRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.AgentManagerRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.BindAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.ContactAgentRequest
import com.ixvaza.xagent.agentmanager.repository.bean.request.FinishApplyRequest
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentListNewResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentManagerResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.ContactAgentInfoResponse
import com.ixvaza.xagent.agentmanager.repository.bean.response.MyAgentInfoResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.NextAgentListResult
import com.ixvaza.xagent.agentmanager.repository.bean.response.SetContactAgentResponse
import com.ixvaza.xagent.agentmanager.repository.impl.AgentManagerRepositoryImpl
import com.ixvaza.xagent.common.bean.response.CommonDetailedResult
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.kernel.data.romte.BaseResult
import com.ixvaza.xagent.kernel.network.RepositoryUtils
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean
import com.ixvaza.xagent.mine.repository.bean.ValidationBean

import io.reactivex.Observable

import java.io.File

/**
 * Builds the request beans and hands them to AgentManagerRepositoryImpl; the three calls the
 * repository lacks post directly to their NetConfig.AgentManager paths.
 */
class AgentManagerIModelImpl : ViewModel(), AgentManagerIModel {

    /**
     * There is one repository per model instance, and every delegating method below uses it.
     */
    private val repository = AgentManagerRepositoryImpl()

    override fun getAgentInfoDetails(): Observable<MyAgentInfoResult> {
        // Posts to the path with no request body, only the reply class, because this call takes no
        // arguments.
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_GET_AGENT_INFO_DETAIL, MyAgentInfoResult::class.java)
    }

    override fun bindAgent(adminName: String?, adminRealname: String?, adminPass: String?): Observable<BaseResult> {
        // Nulls are kept: BindAgentRequest receives exactly the three values given, in name, real
        // name, password order.
        return repository.bindAgent(BindAgentRequest(adminName, adminRealname, adminPass))
    }

    override fun getIntentionInfo(request: ContactAgentRequest): Observable<ContactAgentInfoResponse> {
        // The caller's ContactAgentRequest is sent as the body untouched, so its fields are
        // whatever the caller set. ContactAgentActivity, for one, sets only id before setting an
        // intention.
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_GET_INTENTION_INFO, request, ContactAgentInfoResponse::class.java)
    }

    override fun setIntentionInfo(request: ContactAgentRequest): Observable<SetContactAgentResponse> {
        // Sends the same kind of body as the read call, but posts it to the set path and parses
        // the reply as SetContactAgentResponse.
        return RepositoryUtils.post(NetConfig.AgentManager.SUFFIX_SET_INTENTION_INFO, request, SetContactAgentResponse::class.java)
    }

    override fun getAgentList(pageNo: Int, agentName: String?): Observable<NextAgentListResult> {
        // pageNo and the optional name filter become one AgentListRequest. A null name is passed
        // through as null.
        return repository.getAgentList(AgentListRequest(pageNo, agentName))
    }

    override fun getFinishApply(pageNo: Int, applyType: String?, agentName: String?): Observable<AgentListNewResult> {
        return repository.getFinishApply(FinishApplyRequest(pageNo, applyType, agentName))
    }

    override fun getAgentManager(pageNo: Int, startDate: String?, endDate: String?): Observable<AgentManagerResult> {
        // The date strings are not checked or parsed here, so empty or null values reach the
        // request as given.
        return repository.getAgentManager(AgentManagerRequest(pageNo, startDate, endDate))
    }

    override fun addAgent(request: AddAgentRequest, files: List<File>): Observable<RealAuthenticationBean> {
        return repository.addAgent(request, files)
    }

    override fun validationPhone(phone: String): Observable<ValidationBean> {
        return repository.validationPhone(phone)
    }

    override fun getAgentDetailed(agentNum: String?): Observable<CommonDetailedResult> {
        return repository.getAgentDetailed(AgentDetailedRequest(agentNum))
    }
}
