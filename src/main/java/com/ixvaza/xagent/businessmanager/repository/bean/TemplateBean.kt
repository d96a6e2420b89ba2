package com.ixvaza.xagent.businessmanager.repository.bean

/**
 * The rate templates chosen for a new agent, as they are saved.
 */
class TemplateBean {
    var agentNum: String? = null
    //"0" traditional pos, "4" merchant info
    var merType: String? = null
    //商户信息模板
    var arMark: String? = null
    var fjArMark: String? = null
    var dzArMark: String? = null
    //传统pos模板
    var ctArMark: String? = null
    var ctFjArMark: String? = null
    var ctDzArMark: String? = null
}
