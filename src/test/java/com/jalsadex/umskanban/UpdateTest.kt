/*
 * Robolectric tests of the app-update flow: the server offers a version over the WebSocket, the
 * app shows an update dialog, downloads the APK with a progress dialog and starts the installer.
 * Each test has a BoardServer for messages and a local HTTP server serving a 5000-byte APK, either
 * at once or with a 1.5 s pause after the first 1000 bytes; both are stopped after each test. The
 * top-level helpers count, connect, text and lastToast are also used by SettingsTest.
 */
package com.jalsadex.umskanban

import android.content.Intent
import android.view.*
import android.widget.ProgressBar
import boardserver.BoardServer
import com.google.gson.JsonParser
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.widget.*
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

fun BoardServer.count(type: Int) = received.count { JsonParser.parseString(it).asJsonObject["messageType"].asInt == type }

/** The board screen in WebSocket mode, once it asked [server] for boards. */
fun AppRule.connect(server: BoardServer): TrafficHubActivity {
    // Saving before start makes the hub open in WebSocket mode against this server.
    MMKVUtils.saveMainUrlArray(listOf(MainUrlBean(server.wsUrl, 0)))
    // Returns only after at least one messageType 1 board request has arrived.
    return start(TrafficHubActivity::class.java).also { assertTrue(waitUntil { server.count(1) > 0 }) }
}

fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

fun lastToast() = ShadowToast.getTextOfLatestToast()

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule val app = AppRule()
    private val server = BoardServer().apply { start() }
    private val apk = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Declares 5000 bytes and writes them all at once, so the download reaches 100.
        createContext("/app.apk") { it.sendResponseHeaders(200, 5000); it.responseBody.use { o -> o.write(ByteArray(5000)) } }
        // Sends 1000 of 5000 bytes, flushes, then waits 1.5 s, so progress holds at 20 long enough
        // to cancel.
        createContext("/slow.apk") { it.sendResponseHeaders(200, 5000); it.responseBody.use { o -> o.write(ByteArray(1000)); o.flush(); Thread.sleep(1500); o.write(ByteArray(4000)) } }
        start()
    }
    private val apkUrl = "http://127.0.0.1:${apk.address.port}/app.apk"

    @After fun stop() {
        server.stop()
        apk.stop(0)
    }

    // A null address leaves out versionAddress; e.g. offer(44, null) sends
    // {"messageType":101,"isForce":1,"data":{"appVersion":44}}.
    private fun offer(version: Int, address: String?, force: Int = 1) =
        server.broadcast("""{"messageType":101,"isForce":$force,"data":{"appVersion":$version${address?.let { ",\"versionAddress\":\"$it\"" } ?: ""}}}""")

    // Waits for an update dialog and returns it; the cast fails if none appeared.
    private fun offerDialog() = app.waitUntil { ShadowDialog.getLatestDialog() is DialogUpdateApp }.let { ShadowDialog.getLatestDialog() as DialogUpdateApp }

    // Job 11
    @Test fun forcedUpdateDownloadsAndInstalls() {
        app.connect(server)
        offer(44, apkUrl)
        val offer = offerDialog()
        // A forced offer hides the cancel button.
        assertEquals(View.INVISIBLE, offer.findViewById<View>(R.id.btnCancel).visibility)
        offer.findViewById<View>(R.id.btnUpdateNow).performClick()
        val download = ShadowDialog.getLatestDialog() as DialogDownloadApk
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // peek leaves the intent queued, so the next line can take it.
        assertTrue(app.waitUntil { started.peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        val install = started.nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed over as a content URI under the app's fileProvider authority.
        assertEquals("content://${download.context.packageName}.fileProvider", "${install.data!!.scheme}://${install.data!!.authority}")
        assertEquals(100, download.findViewById<ProgressBar>(R.id.pb_update).progress)
    }

    // 105 -> BoardList again; version <= 43 or no address -> no dialog; back on forced offer exits
    @Test fun serverMessagesAndBackOnForcedOffer() {
        val hub = app.connect(server)
        offer(43, apkUrl)
        offer(44, null)
        offer(44, apkUrl)
        server.broadcast("""{"messageType":105}""")
        // The 105 is sent after the three offers, so seeing its second board request means the
        // offers were handled first.
        assertTrue(app.waitUntil { server.count(1) == 2 }) // after the offers
        val offer = offerDialog()
        // Of the three offers, only version 44 with an address opens a dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is DialogUpdateApp })
        // Back on a forced offer makes the app exit and finishes the hub.
        assertTrue(app.exits { offer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) })
        assertTrue(hub.isFinishing)
    }

    // Job 11: an optional update cancelled while it downloads starts no installer
    @Test fun cancelledDownloadInstallsNothing() {
        app.connect(server)
        offer(44, apkUrl.replace("app.apk", "slow.apk"), force = 0)
        offerDialog().findViewById<View>(R.id.btnUpdateNow).performClick()
        val download = ShadowDialog.getLatestDialog() as DialogDownloadApk
        // 20 here is 1000 of the 5000 bytes.
        assertTrue(app.waitUntil { download.findViewById<ProgressBar>(R.id.pb_update).progress == 20 })
        download.findViewById<View>(R.id.tv_cancel_install).performClick()
        // Waits the full 3 s, past the 1.5 s pause, so a download that had not stopped would
        // finish and start an installer.
        app.waitUntil(3000) { false }
        assertFalse(download.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    // Job 11: download fails (404)
    @Test fun failedDownloadToasts() {
        app.connect(server)
        // Uses the BoardServer's HTTP address with a path it does not serve.
        offer(44, server.httpUrl + "app.apk")
        offerDialog().findViewById<View>(R.id.btnUpdateNow).performClick()
        assertTrue(app.waitUntil { lastToast() == text(R.string.toast_apk_download_error) })
    }
}
