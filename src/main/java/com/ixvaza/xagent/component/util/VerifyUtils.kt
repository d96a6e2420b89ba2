package com.ixvaza.xagent.component.util

object VerifyUtils {

    /** Null, or an empty text, collection, map or array. */
    @JvmStatic
    fun isNullOrEmpty(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }

    /** True if any of the values is null or empty. */
    @JvmStatic
    fun isNullOrEmpty(vararg values: String?): Boolean = values.any { it.isNullOrEmpty() }

    /** 0 for a valid 18-character mainland ID number, 1 for a wrong form, 2 for a wrong check digit. */
    @JvmStatic
    fun verifyIDCard(idcard: String?): Int {
        if (idcard == null || !Regex("\\d{17}[\\dXx]").matches(idcard)) return 1
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (idcard[it] - '0') * weights[it] }
        return if ("10X98765432"[sum % 11] == idcard[17].uppercaseChar()) 0 else 2
    }
}
