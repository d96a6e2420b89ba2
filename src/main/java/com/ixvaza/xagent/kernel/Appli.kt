package com.ixvaza.xagent.kernel

import android.app.Application

import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.NetConfig

/**
 * Application: keeps the application context and picks the server address. The system property
 * xagent.base_url (or the environment variable XAGENT_BASE_URL) overrides NetConfig.BASE_URL.
 */
class Appli : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        NetConfig.setBaseUrl(NetConfig.Environment.PRODUCT)
        val baseUrl = System.getProperty("xagent.base_url") ?: System.getenv("XAGENT_BASE_URL")
        if (!baseUrl.isNullOrEmpty()) {
            NetConfig.BASE_URL = baseUrl
        }
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun getVersionCode(): Int {
            val context = AppContext.get()
            return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }
    }
}
