package com.ixvaza.xagent.kernel.data.storage

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.kernel.data.storage.bean.User

/**
 * Values of the signed-in user, kept in SharedPreferences. user and DQType can be read both as
 * properties and through getUser()/getDQType(); the property getters carry other JVM names.
 */
class UserPreference {

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_PHONE = "phone"

        private fun prefs(): SharedPreferences = AppContext.get().getSharedPreferences("user_preference", Context.MODE_PRIVATE)

        @JvmStatic
        fun put(key: String, value: String?) = saveString(key, value)

        fun saveString(key: String, value: String?) = prefs().edit().putString(key, value).apply()

        /** An absent key reads as "". */
        fun getString(key: String): String = prefs().getString(key, "") ?: ""

        /** Stores the user and, as the login phone, its account name (null logs out). */
        fun putUser(user: User?) {
            saveString(KEY_USER, if (user == null) null else Gson().toJson(user))
            saveString(KEY_PHONE, user?.adminName)
        }

        fun getUser(): User? = Gson().fromJson(prefs().getString(KEY_USER, null), User::class.java)

        val user: User?
            @JvmName("readUser") get() = getUser()

        fun getPhone(): String? = prefs().getString(KEY_PHONE, null)

        fun putDQType(value: String?) = saveString("DQType", value)

        fun getDQType(): String? = prefs().getString("DQType", null)

        val DQType: String?
            @JvmName("readDQType") get() = getDQType()

        fun putBlacklistCity(value: String?) = saveString("blacklistCity", value)

        fun putImgRequire(json: String?) = saveString("imgRequire", json)

        val imgRequire: String?
            get() = prefs().getString("imgRequire", null)

        fun putcashWithdrawal(value: String?) = saveString("cashWithdrawal", value)
    }
}
