package com.ixvaza.xagent.component

/**
 * Tips dialog shown on the main screen (JSON in Constant.ControlSwitch.BULLET_PROMPT).
 */
class HuaShuBean {
    var url: String? = null
    var title: String? = null
    var content: String? = null
    var button: String? = null
    var time: String? = null//按钮倒计时秒数
    var rate: String? = null//两次显示间隔秒数, "0" 不显示
}
