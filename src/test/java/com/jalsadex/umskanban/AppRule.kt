package com.jalsadex.umskanban

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import com.google.gson.Gson
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.vm.AppShareViewModel
import java.time.Duration
import java.util.LinkedList
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Gives each test what a new process gives the app: Robolectric makes a new GlobalApplication (and so a
 * new Koin) per test, but objects such as WebSocketWorker outlive it in the sandbox, so their injected
 * instances are pointed at this test's Koin, and everything started is stopped afterwards. Stores a
 * loopback HTTP main URL and API URL first, so nothing reaches the addresses the code names.
 */
class AppRule : ExternalResource() {
    private val controllers = mutableListOf<ActivityController<*>>()

    override fun before() {
        // Each delegate is made lazy again, so it takes this test's instance when the app first uses it.
        val unset = Class.forName("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null)
        for ((name, type) in listOf("appViewModel" to AppShareViewModel::class, "mGson" to Gson::class)) {
            val lazy = WebSocketWorker::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)
            lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                .set(lazy, { GlobalContext.get().get<Any>(type) })
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, unset)
        }
        (AtyContainer::class.java.getDeclaredField("activityStack").apply { isAccessible = true }.get(AtyContainer) as LinkedList<*>).clear()
        // A device has an Android id (the MAC fallback reads it); Robolectric's host leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        MMKVUtils.saveMainUrlArray(listOf(MainUrlBean(LOOPBACK, 0)))
        MMKVUtils.saveApiUrl(LOOPBACK)
    }

    override fun after() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        WebSocketWorker.disconnect()
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    /** Starts an activity as the host does and stops it after the test. */
    fun <T : Activity> start(type: Class<T>): T =
        Robolectric.buildActivity(type).also { controllers.add(it) }.setup().get()

    /** Lets real time pass (sockets, HTTP, timers) while the main looper runs, until [done] or the timeout. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Runs [block] with the JVM's exit refused; true when the code asked to end the process. */
    fun exits(block: () -> Unit): Boolean {
        val before = System.getSecurityManager()
        var asked = false
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                asked = true
                throw SecurityException("exit $status refused by the test")
            }
        })
        try {
            block()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(before)
        }
        return asked
    }

    companion object {
        const val LOOPBACK = "http://127.0.0.1:9/"
    }
}
