package com.ixvaza.xagent.main.repository.bean

/**
 * 通知公告: one notice of the home headline.
 */
class HeadlineBean {
    var title: String? = null
    var content: String? = null
    var time: String? = null
}
