package com.jalsadex.umskanban.utils

object PathUtils {
    /** The app's internal files directory. */
    fun getInternalAppFilesPath(): String = GlobalApplication.context.filesDir.absolutePath
}
