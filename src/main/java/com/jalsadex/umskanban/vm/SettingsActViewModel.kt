/*
 * Builds the settings screen's device summary once at construction: version, Android release and
 * SDK, build flavor, brand and model, screen size, DPI and storage space, each formatted through
 * string resources. MAC and IP are read from MMKVUtils at the same time, so later changes to the
 * stored values are not reflected.
 */
package com.jalsadex.umskanban.vm

import android.app.Application
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.AndroidViewModel
import com.jalsadex.umskanban.BuildConfig
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.kotlin.getAppVersionName
import com.jalsadex.umskanban.kotlin.getDpiInfo
import com.jalsadex.umskanban.kotlin.screenHeight
import com.jalsadex.umskanban.kotlin.screenWidth
import com.jalsadex.umskanban.ktx.getString
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.utils.SizeConverter
import java.io.File

class SettingsActViewModel(vmContext: Application) :
    AndroidViewModel(vmContext) {
    /**
     * getExternalStorageMemory runs inside this initializer, so the storage figures are a snapshot
     * taken at construction time.
     */
    val deviceInfo: String =
        """
        ${
            vmContext.getString(
                R.string.settings_version_info,
                AtyContainer.getTopActivity().getAppVersionName(),
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                BuildConfig.FLAVOR
            )
        }
        🖥️ ${Build.BRAND} ${Build.MODEL} ✨${
            vmContext.getString(
                R.string.settings_tv_display,
                screenWidth(vmContext),
                screenHeight(vmContext)
            )
        } ${vmContext.getDpiInfo()} 💾 ${getExternalStorageMemory()}
    """.trimIndent()

    var initFlyTTs: Boolean = false
        private set

    val mac: String = MMKVUtils.getMac()

    val ip: String = MMKVUtils.getIpV4Address()


    /**
     * Uses the external storage root when it is mounted and the data directory otherwise, then
     * reports available and total bytes through SizeConverter; any exception, such as StatFs
     * failing on the path, falls back to a fixed state message.
     */
    private fun getExternalStorageMemory(): String {
        return try {
// SD卡根目录的路径
            val sdcardDir: File =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    Environment.getExternalStorageDirectory()
                } else {
                    Environment.getDataDirectory()
                }
            val statFs = StatFs(sdcardDir.path)
// 最大存储容量
            val totalCount = SizeConverter.BYTE_TRIM.convert(statFs.totalBytes)

// 可用存储容量
            val availableBlocks = SizeConverter.BYTE_TRIM.convert(statFs.availableBytes)
            getString(R.string.settings_external_count, availableBlocks, totalCount)

        } catch (e: Exception) {
            getString(R.string.settings_external_state)
        }
    }

}
