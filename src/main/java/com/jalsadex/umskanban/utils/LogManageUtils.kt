/*
 * Keeps the app's log files under the internal files directory, split into crash, business and
 * alert folders with one file per day named by its yyyy-MM-dd date. Writers open that day's file
 * in append mode and run a caller-supplied block against a BufferedWriter. Most writers block on
 * the IO dispatcher, and one launches a coroutine and returns at once. Lines held in batchedLogs
 * go into the business file through flushBusinessLog, and the crash writer calls it first. Size,
 * listing and clearing helpers work on the same folders.
 */
package com.jalsadex.umskanban.utils

import com.jalsadex.umskanban.ktx.logi
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object LogManageUtils {
    private const val LOCAL_LOG_DIR = "/log/"
    private const val LOCAL_LOG_CRASH_DIR = "/log/crash"
    private const val LOCAL_LOG_BUSINESS_DIR = "/log/business"
    private const val LOCAL_LOG_ALERT_DIR = "/log/alert"
    /**
     * Lines waiting for the business log file; flushBusinessLog takes a snapshot of them and then
     * empties the list.
     */
    private val batchedLogs = CopyOnWriteArrayList<String>()


    /**
     * 获取日志缓存大小
     */
    fun getLogCacheSize(): Long = getBusinessLogCacheSize() + getCrashLogCacheSize()

    /**
     * 获取业务日志缓存大小
     */
    fun getBusinessLogCacheSize() = getBusinessLogFileList().sumOf { it.length() }

    /**
     * 获取Crash日志缓存大小
     */
    fun getCrashLogCacheSize() = getCrashLogFileList().sumOf { it.length() }

    /**
     * 获取Crash日志文件列表
     */
    fun getCrashLogFileList() =
        File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_CRASH_DIR).takeIf { it.exists() }?.listFiles()
            ?: arrayOf()


    /**
     * 获取业务日志文件列表
     */
    fun getBusinessLogFileList() =
        File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_BUSINESS_DIR).takeIf { it.exists() }?.listFiles()
            ?: arrayOf()

    /**
     * 获取告警日志文件列表
     */
    fun getAlertLogFileList() =
        File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_ALERT_DIR).takeIf { it.exists() }?.listFiles()
            ?: arrayOf()


    /**
     * 获取日志文件列表
     */
    fun getLogFileList(): ArrayList<File> {
        // Order is business, then crash, then alert; a folder that does not exist adds nothing,
        // because each lister falls back to an empty array.
        val logFileList = arrayListOf<File>()
        logFileList.addAll(getBusinessLogFileList())
        logFileList.addAll(getCrashLogFileList())
        logFileList.addAll(getAlertLogFileList())
        return logFileList
    }


    fun writeCrashLog(writeBlock: BufferedWriter.() -> Unit) {
        // Runs first so that pending business lines are written before the crash record.
        flushBusinessLog()
        // Blocks the caller until the crash text is written and flushed.
        runBlocking(Dispatchers.IO) {
            // Every crash on one day appends to the same crashLog_ file for that date.
            val logPath =
                File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_CRASH_DIR, "crashLog_${Date().toTimeFormatString("yyyy-MM-dd")}.log")
            FileUtils.createOrExistsFile(logPath)
            // The true argument opens the file in append mode, so earlier entries from the same
            // day are kept.
            FileOutputStream(logPath, true).use {
                it.bufferedWriter().apply {
                    writeBlock()
                    flush()
                    close()
                }
            }
        }
    }

    /**
     * This overload only passes the text to logi and writes no file.
     */
    fun writeBusinessLog(text: String) {
        logi { text }
    }

    fun flushBusinessLog() {
        writeBusinessLog(countTimeUser = false) {
            // Iterates over a copy, so the loop works on a fixed set of lines.
            batchedLogs.toList().forEach {
                append(it).append('\n')
            }
            batchedLogs.clear()
        }
    }


    /**
     * When countTimeUser is true, the time from before the path is built until the writer is
     * closed is logged through logi in milliseconds.
     */
    fun writeBusinessLog(countTimeUser: Boolean = false, writeBlock: BufferedWriter.() -> Unit) {
        runBlocking(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val logPath =
                File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_BUSINESS_DIR, "appLog_${Date().toTimeFormatString("yyyy-MM-dd")}.log")
            FileUtils.createOrExistsFile(logPath)
            FileOutputStream(logPath, true).use {
                it.bufferedWriter().apply {
                    writeBlock()
                    flush()
                    close()
                }
            }
            if (countTimeUser) {
                val count = System.currentTimeMillis() - start
                logi { "保存导航日志耗时: $count ms" }
            }
        }
    }

    fun writeBusinessLogAsync(writeBlock: BufferedWriter.() -> Unit) {
        // Each call makes a new scope and nobody waits for the job, so this write may land after
        // later blocking writes to the same file.
        CoroutineScope(Dispatchers.IO).launch {
            val logPath =
                File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_BUSINESS_DIR, "appLog_${Date().toTimeFormatString("yyyy-MM-dd")}.log")
            FileUtils.createOrExistsFile(logPath)
            FileOutputStream(logPath, true).use {
                it.bufferedWriter().apply {
                    writeBlock()
                    flush()
                    close()
                }
            }
        }
    }


    fun writeAlertLog(writeBlock: BufferedWriter.() -> Unit) {
        runBlocking(Dispatchers.IO) {
            val logPath =
                File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_ALERT_DIR, "alertLog_${Date().toTimeFormatString("yyyy-MM-dd")}.log")
            FileUtils.createOrExistsFile(logPath)
            FileOutputStream(logPath, true).use {
                it.bufferedWriter().apply {
                    writeBlock()
                    flush()
                    close()
                }
            }
        }
    }


    /**
     * 清除日志文件
     * @return 返回日志删除情况
     */
    fun clearLogCache(): Boolean = runBlocking {
        // Deletes the whole log folder, crash, business and alert alike; returns true if it was
        // already absent, otherwise deleteRecursively's result, which is false if any file stayed.
        File(PathUtils.getInternalAppFilesPath() + LOCAL_LOG_DIR).let {
            if (it.exists()) {
                it.deleteRecursively()
            } else {
                true
            }
        }
    }


    /**
     * Formats with the default locale; with no argument it gives hours and minutes such as 09:05.
     */
    fun Date.toTimeFormatString(format: String = "HH:mm"): String =
        try {
            // An empty or invalid pattern throws and is caught, giving "00:00", so a date-named
            // log would become appLog_00:00.log.
            if (format.isNotEmpty()) {
                SimpleDateFormat(format, Locale.getDefault())
            } else {
                throw RuntimeException("Params can not be empty")
            }.format(this)
        } catch (e: Exception) {
            e.printStackTrace()
            "00:00"
        }
}
