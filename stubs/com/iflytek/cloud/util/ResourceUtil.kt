// Stand-in for the iFlytek speech SDK's resource paths: builds a plain "type:path" text, since
// there is no engine to read voice files.
package com.iflytek.cloud.util

import android.content.Context

object ResourceUtil {
    const val TTS_RES_PATH = "tts_res_path"

    enum class RESOURCE_TYPE { assets }

    @JvmStatic
    fun generateResourcePath(context: Context, type: RESOURCE_TYPE, path: String): String = "${type.name}:$path"
}
