/*
 * Tracks live activities in a process-wide list, newest last, so the last entry is the top;
 * finishAllActivity finishes them all, then ends the process.
 */
package com.jalsadex.umskanban.utils

import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import java.util.LinkedList
import kotlin.system.exitProcess

object AtyContainer {
    private val activityStack: LinkedList<AppCompatActivity> = LinkedList()

    fun addActivity(activity: AppCompatActivity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: AppCompatActivity) {
        activityStack.remove(activity)
    }

    fun getTopActivity(): AppCompatActivity {
        // Throws NoSuchElementException when no activity is tracked; getTopActivitySafe returns
        // null instead.
        return activityStack.last()
    }

    fun getTopActivitySafe(): AppCompatActivity? {
        return activityStack.lastOrNull()
    }

    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        // 清空栈
        activityStack.clear()
        // Ends the process right after the finish calls, without waiting for the activities to
        // close.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
