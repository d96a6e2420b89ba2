package com.ixvaza.xagent.uikit.widget

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date helpers for the forms and the tip-dialog interval. */
object DateTimeUtils {

    /** Parses a whole number; a null or non-numeric value throws NumberFormatException. */
    @JvmStatic
    fun toLong(value: String?): Long = java.lang.Long.parseLong(value)

    /** The date as yyyy-MM-dd, or "" for null. */
    @JvmStatic
    fun getTime(date: Date?): String =
            if (date == null) "" else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}
