package com.ixvaza.xagent.main.repository.bean.response

/**
 * 团油: the page address from /basics/getSecretCode.do.
 */
class TuanyouResponse {
    var url: String? = null
}
