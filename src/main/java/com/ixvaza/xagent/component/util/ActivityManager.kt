package com.ixvaza.xagent.component.util

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * The app's open screens, so that they can all be closed on exit.
 */
class ActivityManager private constructor() {

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.removeAll { it.get() == null }
        activities.add(WeakReference(activity))
    }

    fun finishAllActivity() {
        activities.forEach { it.get()?.finish() }
        activities.clear()
    }

    companion object {
        @JvmField
        val instance = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = instance
    }
}
