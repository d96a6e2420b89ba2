/*
 * A single shared instance. putUserInfo stores the user through UserPreference.putUser, and null
 * clears both the user and the phone. appExit calls ActivityManager's finishAllActivity.
 */
package com.ixvaza.xagent.kernel.util

import com.ixvaza.xagent.component.util.ActivityManager
import com.ixvaza.xagent.kernel.data.storage.UserPreference
import com.ixvaza.xagent.kernel.data.storage.bean.User

/**
 * Keeps the signed-in user and closes the app.
 */
class LoginManager {

    fun putUserInfo(user: User?) {
        UserPreference.putUser(user)
    }

    fun appExit() {
        ActivityManager.getInstance().finishAllActivity()
    }

    companion object {
        /**
         * The instance is created eagerly when the companion initializes, and getInstance always
         * returns it.
         */
        private val sInstance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = sInstance
    }
}
