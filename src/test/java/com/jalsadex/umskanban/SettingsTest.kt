/*
 * Robolectric tests of the settings screen and the screens it opens: device info, buttons that
 * start other activities, cache clearing, checkbox preferences, crash file browsing, reset,
 * keep-screen-on, and editing the main and API URLs. Each test instance gets its own BoardServer
 * and records every activity it builds by hand in opened, which stop() tears down in reverse order
 * before the server goes down. Small extensions find views by exact text, read the data binding of
 * an activity's content root and take the next started intent, so the tests drive the UI through
 * the views.
 */
package com.jalsadex.umskanban

import android.app.Activity
import android.content.Intent
import android.view.*
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.webkit.CookieManager
import android.widget.*
import androidx.databinding.*
import androidx.recyclerview.widget.RecyclerView
import boardserver.BoardServer
import com.jalsadex.umskanban.activity.*
import com.jalsadex.umskanban.api.ServiceApi
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.databinding.*
import com.jalsadex.umskanban.http.HttpHelper
import com.jalsadex.umskanban.ktx.isValidRetrofitBaseUrl
import com.jalsadex.umskanban.utils.*
import com.jalsadex.umskanban.widget.*
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val app = AppRule()
    // Started when the test instance is created, so each test method gets its own server on a
    // fresh port.
    private val server = BoardServer().apply { start() }
    // Only activities built through open() are listed here; those started through app.start are
    // left to AppRule.
    private val opened = mutableListOf<ActivityController<*>>()

    @After fun stop() {
        // Reversed so the newest screen goes first; each runs pause, stop and destroy in lifecycle
        // order.
        opened.reversed().forEach { it.pause().stop().destroy() }
        server.stop()
    }

    // setup() creates, starts and resumes; a null intent leaves the activity with Robolectric's
    // default launch intent.
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }

    // The first child of android.R.id.content is the inflated layout root, so its binding is the
    // activity's; !! fails at once if the screen has none.
    private fun <B : ViewDataBinding> Activity.binding() = DataBindingUtil.getBinding<B>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** Settings, over the board screen as in the app. */
    private fun settings(): Pair<SettingActivity, ActivitySettingBinding> {
        // Reuses an activity already on top, otherwise starts the hub so Settings sits above it.
        AtyContainer.getTopActivitySafe() ?: app.start(TrafficHubActivity::class.java)
        return app.start(SettingActivity::class.java).let { it to it.binding() }
    }

    // Collects every view in the window whose text contains t; FIND_VIEWS_WITH_TEXT matches parts
    // of text without regard to case, hence the exact filter in click.
    private fun Activity.find(t: String) = ArrayList<View>().also { window.decorView.findViewsWithText(it, t, View.FIND_VIEWS_WITH_TEXT) }
    // single with an exact comparison picks the one view whose text equals the resource string,
    // throwing if none or several match.
    private fun Activity.click(id: Int) = find(text(id)).single { (it as TextView).text == text(id) }.performClick()
    // Each call removes and returns the most recently started intent, so repeated calls read
    // starts newest first.
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    // Kotlin's infix and binds tighter than !=, so this tests only the keep-screen-on bit of the
    // window flags.
    private fun Activity.screenOn() = window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    // Deletes row 0 until no rows remain, adds a row per URL and fills its EditText, then
    // confirms; with no URLs it confirms an empty list.
    private fun ModifyMainUrlListActivity.confirm(vararg urls: String) = binding<ActivityModifyMainUrlsBinding>().run {
        while (llUrlContent.childCount > 0) llUrlContent.getChildAt(0).findViewById<View>(R.id.vDelete).performClick()
        // Each add appends a row at the end, so the last child is the row just added.
        for (url in urls) btnAddMainUrl.performClick().also { llUrlContent.getChildAt(llUrlContent.childCount - 1).findViewById<EditText>(R.id.etUrl).setText(url) }
        btnConfirm.performClick()
    }

    // Job 14; no API URL -> no API section
    @Test fun settingsInfoAndButtons() = with(MMKVUtils) {
        val (s, b) = settings()
        // The version text must appear in exactly one view.
        assertEquals(1, s.find("Version 4.1.9").size)
        val shown = listOf(b.tvMacAddr, b.tvIPAddress, b.tvMainUrls, b.tvApiUrl).map { it.text.toString() }
        // The main URL row shows only the first stored URL, and the API URL is the loopback
        // address AppRule stores.
        assertEquals(listOf(getMac(), getIpV4Address(), "${getMainUrlList()[0]}", AppRule.LOOPBACK), shown)
        assertEquals(View.GONE, b.btnFlyTTsTest.visibility)
        b.btnModify.performClick()
        b.btnModifyApiUrl.performClick()
        // Starts come back newest first, so the API URL screen from the second click is read
        // before the main URL list opened by btnModify.
        assertEquals(listOf(ModifyApiUrlActivity::class.java.name, ModifyMainUrlListActivity::class.java.name), List(2) { s.next().component!!.className })
        val cookies = CookieManager.getInstance().apply { setCookie("http://a/", "a=1") }
        // Clearing the cache also removes WebView cookies, shown by the cookie set just before.
        s.click(R.string.settings_clear_cache)
        assertNull(cookies.getCookie("http://a/"))
        // An empty API URL is read by a new Settings instance at creation, which then hides the
        // API section and the QR checkbox.
        saveApiUrl("")
        val c = settings().second
        assertTrue(listOf(c.layoutApiSettings, c.cbShowQrCode).all { it.visibility == View.GONE })
    }

    // Jobs 12, 14: 106 and 109 (set, refused) -> toasts
    @Test fun serverAnswersToast() {
        // Stores the server as the WebSocket main URL and returns after its first board request.
        app.connect(server)
        val (s, b) = settings()
        s.click(R.string.settings_update)
        // The answers come back over the socket after the click, so each toast is polled for
        // rather than read at once.
        assertTrue(app.waitUntil { lastToast() == text(R.string.toast_current_is_new) })
        b.btnModifySystemTime.performClick()
        assertTrue(app.waitUntil { lastToast() == text(R.string.settings_sync_success) })
        // A broadcast 109 with data 0 brings the sync failure toast without any button press.
        server.broadcast("""{"messageType":109,"data":0}""")
        assertTrue(app.waitUntil { lastToast() == text(R.string.settings_sync_fail) })
    }

    // Job 14
    @Test fun checkboxesSavedAndApplied() = with(MMKVUtils) {
        app.connect(server)
        val (s, b) = settings()
        // Each click flips a checkbox from its default: QR and auto sync end on, while countdown,
        // hardware acceleration and keep-screen-on, on by default, end off.
        listOf(b.cbShowQrCode, b.cbShowCountDown, b.cbHardware, b.cbAutoSyncSystemTime, b.cbKeepScreenLightOn).forEach { it.performClick() }
        assertTrue(s.mAppShareViewModel.qrCodeShowAble.value && getAutoSyncSystemTime())
        // Turning auto sync on sends exactly one messageType 5 message to the server.
        assertTrue(app.waitUntil { server.count(5) == 1 })
        assertFalse(s.mAppShareViewModel.countDownViewShowAble.value || getNeedShowCountDown())
        // Turning keep-screen-on off also clears the flag on the open settings window at once.
        assertFalse(isHardwareAccelerated() || getIsKeepScreenLightOn() || s.screenOn())
    }

    // Job 17 (no files, missing file too)
    @Test fun crashDetails() {
        val s = settings().first
        // With no tombstone files the button only shows a toast.
        s.click(R.string.settings_open_crash_details)
        assertEquals(text(R.string.toast_no_log_file), lastToast())
        // The content a\nb\nc is 5 bytes and three lines, which the size column and the line count
        // below check.
        val file = File(s.filesDir, "tombstones/t1").apply { parentFile!!.mkdirs(); writeText("a\nb\nc") }
        android.os.SystemClock.sleep(1000) // past the debounce
        s.click(R.string.settings_open_crash_details)
        // The dialog's list fills asynchronously, so its row count is polled.
        val list = (ShadowDialog.getLatestDialog() as DialogFileList).findViewById<RecyclerView>(R.id.rvFileList)
        assertTrue(app.waitUntil { list.childCount == 1 })
        val row = list.getChildAt(0)
        // Formats the file's own lastModified with seconds, the form the time column is expected
        // to show.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified())
        assertEquals(listOf("t1", time, "5 B"), listOf(R.id.tvFileName, R.id.tvFileTime, R.id.tvFileSize).map { row.findViewById<TextView>(it).text })
        row.performClick()
        // Clicking the row queued a FileContentActivity start; that intent builds the activity
        // here.
        val content = open(FileContentActivity::class.java, s.next()).get()
        assertTrue(app.waitUntil { content.mAdapter.itemCount == 3 })
        file.delete()
        // Reopening with the same intent after the file is deleted brings the file-missing toast.
        open(FileContentActivity::class.java, content.intent)
        assertTrue(app.waitUntil { lastToast() == text(R.string.toast_file_no_exit) })
    }

    // Job 20
    @Test fun resetClearsConfigAndExits() = with(MMKVUtils) {
        // A value off its default, so the reset can be seen to restore it.
        saveAutoSyncSystemTime(true)
        val s = settings().first
        s.click(R.string.settings_reset)
        val yes = (ShadowDialog.getLatestDialog() as DialogCommon).findViewById<View>(R.id.btnPositive)
        assertTrue(app.exits { yes.performClick() })
        // Both the changed flag and the loopback API URL that AppRule stored are gone after reset.
        assertFalse(getAutoSyncSystemTime() || getApiUrl() == AppRule.LOOPBACK)
        // Every tracked activity has been closed, so AtyContainer reports no top activity.
        assertTrue(s.isFinishing && AtyContainer.getTopActivitySafe() == null)
    }

    // Job 19
    @Test fun keepScreenOnAppliedOnResume() {
        // All five screens are built through open, so stop() destroys them after the test.
        val screens = listOf(TrafficHubActivity::class.java, SettingActivity::class.java, ModifyMainUrlListActivity::class.java,
            ModifyApiUrlActivity::class.java, FileContentActivity::class.java).map { open(it) }
        // Keep-screen-on defaults to true, so each screen sets the flag when it is created.
        assertTrue(screens.all { it.get().screenOn() })
        MMKVUtils.saveIsKeepScreenLightOn(false)
        // The flag is applied on resume, so a pause and resume after the change makes each screen
        // drop it.
        assertTrue(screens.none { it.pause().resume().get().screenOn() })
    }

    // Job 15: HTTP -> WebSocket mode
    @Test fun modifyMainUrlsSwitchesBoardMode() {
        app.start(TrafficHubActivity::class.java)
        val m = app.start(ModifyMainUrlListActivity::class.java)
        // Replacing the list with the single ws URL switches the board from HTTP to WebSocket
        // mode.
        m.confirm(server.wsUrl)
        // The stored list must equal exactly one entry for the server's WebSocket URL.
        assertTrue(m.isFinishing && MMKVUtils.getMainUrlList() == listOf(MainUrlBean(server.wsUrl, 0)))
        // The board then sends one board request, messageType 1, to the new server.
        assertTrue(app.waitUntil { server.count(1) == 1 })
    }

    // Empty, non-http/ws, two ws, http with ws
    @Test fun invalidMainUrlsRejected() {
        val saved = MMKVUtils.getMainUrlList()
        val m = app.start(ModifyMainUrlListActivity::class.java)
        // Each rejected confirm shows one error toast and keeps the screen open, so four calls
        // give four toasts and leave the saved list unchanged.
        m.confirm()
        m.confirm("ftp://a/")
        m.confirm("ws://a/ws", "ws://b/ws")
        m.confirm("http://a/", "ws://b/ws")
        assertTrue(ShadowToast.shownToastCount() == 4 && lastToast() == text(R.string.toast_main_url_error))
        assertFalse(m.isFinishing || MMKVUtils.getMainUrlList() != saved)
    }

    // Job 16
    @Test fun modifyApiUrlChangesHttpBase() {
        HttpHelper.create(ServiceApi::class.java) // takes the old base URL
        val a = app.start(ModifyApiUrlActivity::class.java)
        val b: ActivityModifyApiUrlBinding = a.binding()
        // A bare host without a scheme is refused, and the stored URL stays the loopback one.
        b.etApiUrl.setText("127.0.0.1")
        b.btnConfirm.performClick()
        assertTrue(lastToast() == text(R.string.toast_api_url_error) && MMKVUtils.getApiUrl() == AppRule.LOOPBACK)
        b.etApiUrl.setText(server.httpUrl)
        b.btnConfirm.performClick()
        assertTrue(a.isFinishing && MMKVUtils.getApiUrl() == server.httpUrl)
        var host: String? = null
        // Launched on IO because the call does network I/O; host is polled from the test thread.
        // The proxy is created after confirm, and the answer is expected to equal the server's own
        // http URL.
        CoroutineScope(Dispatchers.IO).launch { host = HttpHelper.create(ServiceApi::class.java).getQrCodeBaseUrl().WebsiteUrl }
        assertTrue(app.waitUntil { host == server.httpUrl })
    }

    @Test fun retrofitBaseUrlForms() {
        // Accepted forms have an http or https scheme, a host and a trailing slash.
        assertTrue(listOf("http://127.0.0.1:8080/", "https://a.b/api/").all { it.isValidRetrofitBaseUrl() })
        // Rejected forms: no scheme, an ftp scheme, an empty host, a host starting with a dot, and
        // a space in the host.
        assertTrue(listOf("127.0.0.1", "ftp://a/", "http://", "http://.a/", "http://a b/").none { it.isValidRetrofitBaseUrl() })
    }

    @Test fun storeDefaultsAndMacFallback() = with(MMKVUtils) {
        // Clears stored config, so each getter below returns its default.
        clearAppConfig()
        val defaults = listOf(getIsKeepScreenLightOn(), isHardwareAccelerated(), getNeedShowCountDown(), getAutoSyncSystemTime(), getApiUrl())
        assertEquals(listOf(true, true, true, false, "http://kanban.example"), defaults)
        val mac = getMac()
        // The fallback value is 12 characters and is the same on a second call.
        assertTrue(mac.length == 12 && mac == getMac())
    }
}
