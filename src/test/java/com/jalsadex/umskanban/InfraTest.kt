/*
 * Robolectric tests of the app's infrastructure: crash handling through the crash screen, the
 * daily log files, the HTTP client's base URL and body parsing, and the error report sent over the
 * WebSocket. Every test uses the AppRule field for starting activities, detecting exits and
 * polling. Two helpers open local servers: serveHttp gives plain HTTP replies, and connected()
 * gives a BoardServer that WebSocketWorker has already joined. Tests that open a server stop it in
 * a finally block, so a failed assertion does not leave a port bound for the next test.
 */
package com.jalsadex.umskanban

import android.view.View
import android.widget.TextView
import boardserver.BoardServer
import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import com.google.gson.JsonParser
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.api.ServiceApi
import com.jalsadex.umskanban.bean.SocketState
import com.jalsadex.umskanban.crash.ActivityCrash
import com.jalsadex.umskanban.http.HttpHelper
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.utils.LogManageUtils
import com.jalsadex.umskanban.utils.MMKVUtils
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** A local HTTP server answering each request URI with [reply]. */
fun serveHttp(reply: (String) -> String): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Every path lands in this one root context, so the reply function alone picks the body
        // from the full request URI, query string included.
        createContext("/") { ex ->
            val body = reply(ex.requestURI.toString()).toByteArray()
            // The length is the byte count of the encoded body, not the string length, so
            // multi-byte text is still framed right; the status is always 200.
            ex.sendResponseHeaders(200, body.size.toLong())
            // Closing the response stream ends the exchange, so the client does not wait for more
            // bytes.
            ex.responseBody.use { it.write(body) }
        }
        // Port 0 in create lets the OS pick a free port, and start() returns with the server
        // already listening; url reads the chosen port back.
        start()
    }

val HttpServer.url get() = "http://127.0.0.1:${address.port}/"

@RunWith(RobolectricTestRunner::class)
class InfraTest {
    /**
     * A JUnit rule, so it wraps each test here and supplies the start, exits and waitUntil helpers
     * used throughout.
     */
    @get:Rule val app = AppRule()

    /**
     * A getter rather than a stored value, so each use fetches the application Robolectric set up
     * for the current test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Formats the current date in the default locale, so expected log paths match the names
     * written during the same run.
     */
    private fun today(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    /** A board server with WebSocketWorker connected to it. */
    private fun connected(): BoardServer = BoardServer().apply { start() }.also {
        // Points the worker at the server's WebSocket URL before any test sends, so later posts go
        // to this server.
        WebSocketWorker.init(it.wsUrl)
        // Fails the test unless the socket state reaches Success while waitUntil polls, so the
        // caller always gets an open connection.
        assertTrue(app.waitUntil { WebSocketWorker.appViewModel.socketState.value == SocketState.Success })
    }

    // Job 18: an uncaught crash opens ActivityCrash, which logs it, restarts, closes and posts the details.
    @Test
    fun crashOpensCrashScreen() {
        // Android creates the manifest's providers before the application; Robolectric does not, so the
        // test plays the host here and creates the crash library's init provider.
        Robolectric.setupContentProvider(CaocInitProvider::class.java)
        // Gives the crash a foreground activity; the restart button later targets this same class.
        app.start(TrafficHubActivity::class.java)
        // Calling the installed default handler directly raises an uncaught exception without
        // throwing it on the test thread; the assertion below expects the app to exit.
        val exited = app.exits {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), IllegalStateException("boom-18"))
        }
        // Robolectric's nextStartedActivity removes and returns the most recent start, which is
        // the crash handler's intent; it is reused below to build ActivityCrash with the crash
        // details.
        val intent = shadowOf(ctx).nextStartedActivity
        assertEquals(ActivityCrash::class.java.name, intent?.component?.className)
        assertTrue(exited)

        // The server is started only after the crash, because the post at the end needs a
        // connected WebSocketWorker.
        val server = connected()
        try {
            // setup() runs create, start and resume, so ActivityCrash has written its log before
            // the next line looks for it.
            val crash = Robolectric.buildActivity(ActivityCrash::class.java, intent).setup().get()
            // single() fails unless exactly one file exists under externalCacheDir/log/<today's
            // date>, and !! fails if that folder was never made.
            val log = File(crash.externalCacheDir, "log/" + today("yyyy年MM月dd日")).listFiles()!!.single()
            assertTrue(log.readText().contains("boom-18"))
            // The restart button both starts TrafficHubActivity, checked on the next line, and
            // makes the app exit.
            assertTrue(app.exits { crash.findViewById<View>(R.id.btnRestartCrashErrorActivity).performClick() })
            assertEquals(TrafficHubActivity::class.java.name, shadowOf(ctx).nextStartedActivity?.component?.className)
            assertTrue(app.exits { crash.findViewById<View>(R.id.btnCloseCrashErrorActivity).performClick() })

            // More info opens a dialog whose text view holds the exception details; its post
            // button sends them over the socket.
            crash.findViewById<View>(R.id.btnCrashErrorActivityMoreInfo).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.findViewById<TextView>(R.id.tvErrorDetails).text.contains("boom-18"))
            dialog.findViewById<View>(R.id.btn2Post).performClick()
            // The toast is checked right after the click, while the message's arrival at the
            // server is polled for, since the send is asynchronous.
            assertEquals(ctx.getString(R.string.toast_post_error_success), ShadowToast.getTextOfLatestToast())
            // The match needs both messageType 3, the same type postErrorMsgCommand produces in
            // the last test, and the exception text.
            assertTrue(app.waitUntil { server.received.any { it.contains("\"messageType\":3") && it.contains("boom-18") } })
        } finally {
            server.stop()
        }
    }

    // Job 21: business, crash and alert logs are written under filesDir/log, listed, sized and cleared.
    @Test
    fun logFilesListedSizedAndCleared() {
        // Each writer runs its block with write in scope; the three calls go to separate category
        // folders.
        LogManageUtils.writeBusinessLog { write("business line") }
        LogManageUtils.writeCrashLog { write("crash line") }
        LogManageUtils.writeAlertLog { write("alert line") }
        // Log names carry the day as yyyy-MM-dd, so the expected paths are rebuilt from today's
        // date.
        val day = today("yyyy-MM-dd")
        // single() asserts that each category holds exactly one file after one write.
        val business = LogManageUtils.getBusinessLogFileList().single()
        val crash = LogManageUtils.getCrashLogFileList().single()
        val alert = LogManageUtils.getAlertLogFileList().single()
        val dir = File(ctx.filesDir, "log")
        assertEquals(File(dir, "business/appLog_$day.log"), business)
        assertEquals(File(dir, "crash/crashLog_$day.log"), crash)
        assertEquals(File(dir, "alert/alertLog_$day.log"), alert)
        // Each file holds exactly the line written, with no added newline or prefix.
        assertEquals(listOf("business line", "crash line", "alert line"), listOf(business, crash, alert).map { it.readText() })
        // The combined list counts the files of all three categories.
        assertEquals(3, LogManageUtils.getLogFileList().size)
        // The cache size adds only the business and crash files, not the alert file, though the
        // combined list includes it.
        assertEquals(business.length() + crash.length(), LogManageUtils.getLogCacheSize())

        // clearLogCache returns true, and afterwards both the list and the size are empty, so it
        // removes the alert log as well.
        assertTrue(LogManageUtils.clearLogCache())
        assertEquals(0, LogManageUtils.getLogFileList().size)
        assertEquals(0L, LogManageUtils.getLogCacheSize())
    }

    // Job 22: HttpHelper parses bodies through the logging interceptor, follows the base URL, rejects trailing content.
    @Test
    fun httpHelperParsesFollowsBaseUrlAndRejectsTrailing() {
        // Server one echoes the originalUrl query value as a JSON string, so toShortUrl("abc")
        // must come back as abc; every other path gets an object with WebsiteUrl one.
        val one = serveHttp { uri -> if (uri.contains("ToShortUrl")) "\"${uri.substringAfter("originalUrl=")}\"" else """{"WebsiteUrl":"one"}""" }
        // Server two follows a valid JSON string with extra text, which the client is expected to
        // reject rather than ignore.
        val two = serveHttp { uri -> if (uri.contains("ToShortUrl")) "\"short\" trailing" else """{"WebsiteUrl":"two"}""" }
        try {
            // The base URL is switched before create, so proxies built afterwards reach server
            // one.
            HttpHelper.updateBaseUrl(one.url)
            runBlocking {
                assertEquals("one", HttpHelper.create(ServiceApi::class.java).getQrCodeBaseUrl().WebsiteUrl)
                assertEquals("abc", HttpHelper.create(ServiceApi::class.java).toShortUrl("abc"))
            }
            // ShadowLog captures android.util.Log output, showing the body went through the
            // logging interceptor with the HTTP <-- prefix.
            assertTrue(ShadowLog.getLogs().any { it.msg.contains("HTTP <-- {\"WebsiteUrl\":\"one\"}") })

            HttpHelper.updateBaseUrl(two.url)
            // One proxy created after the second switch serves both calls below and must reach
            // server two.
            val api = HttpHelper.create(ServiceApi::class.java)
            assertEquals("two", runBlocking { api.getQrCodeBaseUrl().WebsiteUrl })
            // The failure comes from the trailing text, since the same path gives a clean string
            // on server one.
            assertTrue(runCatching { runBlocking { api.toShortUrl("abc") } }.isFailure)
        } finally {
            one.stop(0)
            two.stop(0)
            // Restores the stored API URL so later tests do not point at the stopped local
            // servers.
            HttpHelper.updateBaseUrl(MMKVUtils.getApiUrl())
        }
    }

    // Rule: an error detail of 2000+ chars is cut to 1999; messageValue is 1 only for an empty detail.
    @Test
    fun errorDetailCappedAndEmptyFlagged() {
        val server = connected()
        try {
            // 2500 characters with a name test the length cap; the empty detail with a null name
            // tests the flag and the name fallback.
            WebSocketWorker.postErrorMsgCommand("x".repeat(2500), "b1")
            WebSocketWorker.postErrorMsgCommand("", null)
            // Both messages are awaited before destructuring, which needs at least two received
            // entries.
            assertTrue(app.waitUntil { server.received.size >= 2 })
            // Messages are taken in send order: the first becomes long and the second empty.
            val (long, empty) = server.received.map { JsonParser.parseString(it).asJsonObject }
            // 2500 x's arrive as 1999, messageValue stays 0 for a non-empty detail, and the name
            // b1 passes through.
            assertEquals(listOf(3, 1999, 0, "b1"), listOf(long["messageType"].asInt, long["excDetail"].asString.length, long["messageValue"].asInt, long["name"].asString))
            // A null name is sent as an empty string, and the empty detail sets messageValue to 1.
            assertEquals(listOf(3, "", 1, ""), listOf(empty["messageType"].asInt, empty["excDetail"].asString, empty["messageValue"].asInt, empty["name"].asString))
        } finally {
            server.stop()
        }
    }
}
