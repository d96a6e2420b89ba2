package com.ixvaza.xagent.common.bean

import java.io.Serializable

/**
 * One titled group of label/value rows in a details reply.
 */
class Container : Serializable {
    //分组名称
    var name: String? = null
    var getDataList: List<Lable>? = null

    class Lable : Serializable {
        var lable: String? = null
        //字段名, e.g. "screenName", "merType"
        var key: String? = null
        //值; on a signature row the document URL, "edit" for an editable row
        var text: String? = null
        var signature: Boolean = false
    }
}
