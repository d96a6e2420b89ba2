package com.ixvaza.xagent.common.bean.response

import java.io.Serializable

/**
 * Reply of /agentInfo/getActActiveList.do: the activity names.
 */
class ActivityNameResult : Serializable {
    var getDataList: List<String>? = null
}
