/*
 * Holds a url plus a nullable ArrayList of Data entries; Data is Serializable too, so the whole
 * response can be serialized.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import java.io.Serializable

class RecruitTeamResponse: Serializable {
    var getDataList: ArrayList<Data>? = null
    var url: String? = null
    class Data : Serializable {
        var title: String? = null
        var content: String? = null
        var titleUrl : String? = null
        var contentUrl : String? = null
        var text1: String? = null
        var text2: String? = null
    }
}
