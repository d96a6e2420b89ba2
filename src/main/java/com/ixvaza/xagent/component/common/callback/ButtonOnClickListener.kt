package com.ixvaza.xagent.component.common.callback

interface ButtonOnClickListener {
    fun onYesOnClick()
    fun onNoOnClick()
}
