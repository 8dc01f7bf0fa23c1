package com.jalsadex.umskanban.utils

import java.text.DecimalFormat

enum class SizeConverter {
    /** Readable size in units of 1024 with trailing zeros trimmed, e.g. "1.5 MB". */
    BYTE_TRIM;

    fun convert(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.lastIndex) {
            size /= 1024
            unit++
        }
        return DecimalFormat("0.##").format(size) + " " + units[unit]
    }
}
