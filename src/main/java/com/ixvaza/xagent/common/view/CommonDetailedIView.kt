package com.ixvaza.xagent.common.view

import com.ixvaza.xagent.common.bean.response.CommonDetailedResult

/**
 * 代理商详情: the details reply.
 */
interface CommonDetailedIView {
    fun onCommonDetailed(result: CommonDetailedResult)
}
