package com.jalsadex.umskanban.utils

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun long2Str(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** Sets the device clock; false when the system refuses it. */
    fun setSystemCurrentTime(millis: Long): Boolean = SystemClock.setCurrentTimeMillis(millis)
}
