package com.ixvaza.xagent.component.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri

object Utils {

    /** Opens the dialer with phone (nothing happens without an activity or a number). */
    fun callPhone(activity: Activity?, phone: String?) {
        if (activity == null || phone.isNullOrEmpty()) return
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    @Suppress("DEPRECATION")
    fun networkIsAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
