package com.ixvaza.xagent.component.common

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.util.JsonUtils
import com.ixvaza.xagent.uikit.widget.bean.CityBean

/**
 * App settings kept in SharedPreferences: server-given texts, dialog marks and the cached region tree.
 */
object SettingPreference {

    private fun prefs(): SharedPreferences = AppContext.get().getSharedPreferences("setting_preference", Context.MODE_PRIVATE)

    /** The stored value of key, or defValue when it is absent. */
    @JvmStatic
    fun get(key: String, defValue: Any): Any? = prefs().all[key] ?: defValue

    @JvmStatic
    fun saveString(key: String, value: String) = prefs().edit().putString(key, value).apply()

    /** True once the property-management hint was accepted. */
    val isShowPropertyDialog: Boolean
        get() = prefs().getBoolean("isShowPropertyDialog", false)

    fun showPropertyDialog() = prefs().edit().putBoolean("isShowPropertyDialog", true).apply()

    @JvmStatic
    fun putCityList(list: List<*>?) = saveString("cityList", JsonUtils.beanToJson(list))

    @JvmStatic
    fun getCityList(): List<CityBean>? =
            Gson().fromJson(prefs().getString("cityList", null), object : TypeToken<List<CityBean>>() {}.type)
}
