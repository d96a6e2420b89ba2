package com.ixvaza.xagent.main.repository.bean

/**
 * 功能菜单: one item of the home grid. id picks the screen, href is the page of id "63".
 */
class HomeNav {
    var id: String? = null
    var name: String? = null
    var href: String? = null
}
