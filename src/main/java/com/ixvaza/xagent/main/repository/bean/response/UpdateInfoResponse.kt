package com.ixvaza.xagent.main.repository.bean.response

/**
 * 版本更新: the newest version from /basics/getForceReplace.do. force 1 = forced update.
 */
class UpdateInfoResponse {
    var updatePath: String? = null
    var version: Int = 0
    var force: Int = 0
    var remark: String? = null
}
