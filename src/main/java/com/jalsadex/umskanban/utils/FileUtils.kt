package com.jalsadex.umskanban.utils

import java.io.File
import java.io.IOException

object FileUtils {
    /** Creates the parent directories and the file when missing; true when the file exists after. */
    fun createOrExistsFile(file: File): Boolean {
        if (file.exists()) return file.isFile
        file.parentFile?.mkdirs()
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }
}
