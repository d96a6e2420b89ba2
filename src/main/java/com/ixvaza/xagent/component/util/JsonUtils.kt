package com.ixvaza.xagent.component.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson helpers. Parsed maps are Gson LinkedTreeMaps, nested objects too.
 */
object JsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun beanToJson(obj: Any?): String = gson.toJson(obj)

    /** Null or "null" gives an empty map. */
    @JvmStatic
    fun JsonToMapObject(json: String?): Map<String, Any?> =
            gson.fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap()

    @JvmStatic
    fun JsonToMap(json: String?): Map<String, Any?> = JsonToMapObject(json)
}
