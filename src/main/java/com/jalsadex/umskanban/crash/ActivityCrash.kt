/*
 * Crash screen for CustomActivityOnCrash. It reads the crash config from the launching intent and
 * appends the full error details to a dated log file under the cache directory. It then sets up
 * the restart, close and details buttons as that config allows. The back key is kept from the
 * superclass.
 */
package com.jalsadex.umskanban.crash

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.databinding.ActivityCrashBinding
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.widget.DialogCrashErrorDetails
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivityCrash : FragmentActivity() {
    private lateinit var mBinding: ActivityCrashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_crash)

        // With no config the activity finishes, and return skips the rest of onCreate, so no
        // button gets a listener.
        val config = CustomActivityOnCrash.getConfigFromIntent(intent) ?: run {
            finish()
            return
        }

        // Restart and close are wired together, and only when restart is enabled and a restart
        // class is set; otherwise both stay without listeners.
        if (config.isShowRestartButton && config.restartActivityClass != null) {
            mBinding.btnRestartCrashErrorActivity.setOnClickListener { CustomActivityOnCrash.restartApplication(this@ActivityCrash, config) }
            mBinding.btnCloseCrashErrorActivity.setOnClickListener { CustomActivityOnCrash.closeApplication(this@ActivityCrash, config) }
        }

        val logInfo = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)

        // The log is written on every crash, whether or not details are shown.
        val file = log2File(logInfo)
        loge { "错误日志保存路径:  ${file.absolutePath}" }

        if (config.isShowErrorDetails) {
            mBinding.btnCrashErrorActivityMoreInfo.setOnClickListener {
                DialogCrashErrorDetails(this, logInfo).show()
            }
        } else {
            mBinding.btnCrashErrorActivityMoreInfo.visibility = View.INVISIBLE
        }
    }

    /** 写文件线程安全 */
    @Synchronized
    private fun log2File(text: String): File {
        val time = Date().let {
            val hms = SimpleDateFormat("HH点mm分ss秒", Locale.getDefault()).format(it)
            // Uses the external cache when it exists, else the internal cache, with one folder per
            // day and one file per second, so crashes within the same second append to the same
            // file.
            val path = "${externalCacheDir ?: cacheDir}${File.separator}log${File.separator}${SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(it)}"
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return@let File(path, "Log_$hms.txt")
        }
        try {
            if (!time.exists()) {
                time.createNewFile()
            }
            // Closing the buffered writer closes the file writer too, also when a write fails.
            BufferedWriter(FileWriter(time, true)).use { bufferedWriter ->
                bufferedWriter.write(text)
                bufferedWriter.newLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return time
    }

    /** 避免从该页面返回 */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = when (keyCode) {
        // Back gets false without reaching the superclass, so its default back handling does not
        // start here.
        KeyEvent.KEYCODE_BACK -> false
        else -> super.onKeyDown(keyCode, event)
    }
}
