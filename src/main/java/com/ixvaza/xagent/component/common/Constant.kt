package com.ixvaza.xagent.component.common

import com.ixvaza.xagent.component.AppContext

import java.io.File

object Constant {

    /** Writable directory for saved photos and downloads; ends with a separator. */
    val EXTERNAL_STORAGE_PATH: String
        get() = AppContext.get().cacheDir.absolutePath + File.separator

    object ControlSwitch {
        /** JSON of the main-screen HuaShuBean tips dialog; null when there is none. */
        var BULLET_PROMPT: String? = null
    }
}
