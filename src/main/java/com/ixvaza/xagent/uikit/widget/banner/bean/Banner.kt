package com.ixvaza.xagent.uikit.widget.banner.bean

/** One home-page banner (Gson bean). */
class Banner {
    /** Picture shown on the page. */
    var imgUrl: String? = null
    /** Page opened on a click; "$" starts the Tuanyou flow instead. */
    var hrelUrl: String? = null
    var title: String? = null
}
