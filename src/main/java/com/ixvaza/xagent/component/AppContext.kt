package com.ixvaza.xagent.component

import android.content.Context

/**
 * The application context, set once by Appli.
 */
object AppContext {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): Context = context
}
