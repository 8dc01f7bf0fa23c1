/*
 * Robolectric tests for the content fragments on the board screen. Each test starts
 * TrafficHubActivity through AppRule. Some tests first write a board list to a temporary file that
 * a BoardServer serves, and store its WebSocket URL as the main URL. Helpers wait until the
 * container holds the expected fragment type with its view. Tests then drive the WebView, media
 * player or banner through Robolectric shadows. The UrlLog shadow records every loadUrl and the
 * debugging flag, so tests can check both the JavaScript calls the app injects and the WebView
 * setup.
 */
package com.jalsadex.umskanban

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.*
import android.webkit.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import boardserver.BoardServer
import com.google.gson.JsonParser
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.fragment.*
import com.jalsadex.umskanban.utils.*
import com.jalsadex.umskanban.widget.DialogCommon
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.youth.banner.Banner
import java.time.Duration
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.drop
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource

/** The board fragments, fed by the board server stand-in or in HTTP mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BoardContentTest.UrlLog::class])
class BoardContentTest {
    @get:Rule val app = AppRule()
    @get:Rule val dir = TemporaryFolder()
    /**
     * Set only when show is given boards, which is why stop checks isInitialized.
     */
    private lateinit var server: BoardServer

    @Implements(WebView::class)
    class UrlLog : ShadowWebView() {
        /**
         * Every URL passed to loadUrl on this WebView, in order; lastLoadedUrl keeps only the
         * latest one.
         */
        val urls = mutableListOf<String>()
        @Implementation override fun loadUrl(url: String) { urls += url; super.loadUrl(url) }
        companion object {
            /**
             * Kept in the companion because setWebContentsDebuggingEnabled is a static WebView
             * method; null means it was never called.
             */
            var debugging: Boolean? = null
            @JvmStatic @Implementation(methodName = "setWebContentsDebuggingEnabled") fun debugging(enabled: Boolean) { debugging = enabled }
        }
    }

    @After fun stop() { if (::server.isInitialized) server.stop() }

    /**
     * With boards, starts a server on them and points the main URL list at its WebSocket. Without
     * boards, the loopback URL that AppRule stored stays in place. Storage and camera are granted
     * so that no permission dialog holds up the start.
     */
    private fun show(boards: String? = null): TrafficHubActivity {
        if (boards != null) {
            server = BoardServer(boardsFile = dir.newFile().apply { writeText(boards) }).apply { start() }
            MMKVUtils.saveMainUrlArray(listOf(MainUrlBean(server.wsUrl, 0)))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)
        return app.start(TrafficHubActivity::class.java)
    }

    /**
     * The fragment now in the board container, or null.
     */
    private fun TrafficHubActivity.board() = supportFragmentManager.findFragmentById(R.id.flFragmentContainer)

    /**
     * Waits until the container holds an F whose view exists, then returns that view. The test
     * fails if the wait times out.
     */
    private inline fun <reified F> TrafficHubActivity.shown(): View {
        assertTrue(app.waitUntil { board() is F && board()!!.view != null })
        return board()!!.requireView()
    }

    /**
     * The WebkitViewFragment root is a ViewGroup whose first child is the WebView.
     */
    private fun TrafficHubActivity.web() = (shown<WebkitViewFragment>() as ViewGroup).getChildAt(0) as WebView

    private fun TrafficHubActivity.failText() = shown<WebFailFragment>().findViewById<TextView>(R.id.tvCenterText).text.toString()

    /**
     * The reports the app sent to the server: messages with messageType 3 and messageValue 0,
     * reduced to their excDetail text.
     */
    private fun reports() = server.received.map { JsonParser.parseString(it).asJsonObject }
        .filter { it["messageType"].asInt == 3 && it["messageValue"].asInt == 0 }.map { it["excDetail"].asString }

    /**
     * Feeds a load error to the WebView's client: main true for a page failure, false for a
     * sub-resource. The error carries the description "net down" that the fail page is checked
     * for.
     */
    private fun WebView.fail(main: Boolean = true) = shadowOf(this).webViewClient.onReceivedError(this, object : WebResourceRequest {
        override fun getUrl() = Uri.EMPTY; override fun isForMainFrame() = main
        override fun isRedirect() = false; override fun hasGesture() = false
        override fun getMethod() = "GET"; override fun getRequestHeaders() = mapOf<String, String>()
    }, object : WebResourceError() { override fun getErrorCode() = -2; override fun getDescription() = "net down" })

    @Test // Job 5: load, progress, fail page, one report per board, reload after 5 s
    fun webBoard() {
        // The {http} in the board URL is replaced with the server's HTTP base, as the next
        // assertion checks.
        val a = show("""[{"typeId":1,"changeTime":0,"url":"{http}/board/web"}]""")
        val web = a.web()
        assertEquals(server.httpUrl + "board/web", shadowOf(web).lastLoadedUrl)
        assertEquals(false, UrlLog.debugging)
        val bar = a.findViewById<View>(R.id.progressBar)
        // Feeds a progress value (null feeds none) and waits for the bar to reach the given
        // visibility. Here 40 shows the bar and 100 hides it.
        fun progress(p: Int?, shown: Boolean) {
            p?.let { shadowOf(web).webChromeClient.onProgressChanged(web, it) }
            assertTrue(app.waitUntil { bar.isShown == shown })
        }
        progress(40, true)
        progress(100, false)
        // A sub-resource failure leaves the page in place: progress still drives the bar and the
        // fragment is unchanged.
        web.fail(main = false)
        progress(99, true)
        assertTrue(a.board() is WebkitViewFragment)
        // A main-frame failure replaces the page with WebFailFragment, whose text includes the
        // error description.
        web.fail()
        assertTrue(a.failText().contains("net down"))
        // On the fail page the bar stays hidden until the old client reports 50, which shows it
        // again.
        progress(null, false)
        progress(50, true)
        var reloadThread: Thread? = null
        // Records which thread emits the next webLoadingProgress value after the first one
        // collected. The assertion requires that thread to be the main thread.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { a.mAppShareViewModel.webLoadingProgress.drop(1).collect { reloadThread = Thread.currentThread() } }
        // a.web() waits for the fail page to be replaced by a new WebkitViewFragment, and that
        // page is then failed again.
        val again = a.web().apply { fail() }
        watch.cancel()
        assertSame(Looper.getMainLooper().thread, reloadThread)
        // Waits for the second fail page.
        a.failText()
        (shadowOf(again).getJavascriptInterface("ESOP") as UkanbanJavaScriptObject).sendException("boom")
        // Two main-frame failures of the same board give only one report. The second entry is the
        // one from the bridge.
        assertTrue(app.waitUntil { reports().size == 2 })
        assertTrue(reports()[0].contains("net down") && reports()[1] == "boom")
    }

    @Test // Job 5: JS alert and the page's JS objects
    fun pageBridge() {
        // With no board list, the stored loopback main URL is used and a WebkitViewFragment is
        // still shown.
        val a = show()
        val web = a.web()
        // A page alert is shown as a toast of its message.
        shadowOf(web).webChromeClient.onJsAlert(web, null, "hello", null)
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        val js = shadowOf(web).getJavascriptInterface("ukanban") as UkanbanJavaScriptObject
        // getAndroidMac returns the MAC that MMKVUtils stores.
        assertEquals(MMKVUtils.getMac(), js.getAndroidMac())
        // In this environment startNotice toasts error_fly_tts_not_init.
        js.startNotice("hi", true)
        assertEquals(a.getString(R.string.error_fly_tts_not_init), ShadowToast.getTextOfLatestToast())
        // The page calls the bridge on a WebView thread.
        fun bridge(call: () -> Unit) = Thread(call).apply { start(); join() }.also { shadowOf(Looper.getMainLooper()).idle() }
        // Called from a background thread, scanQrCode still starts CaptureActivity for a result,
        // with request code 4352.
        bridge { js.scanQrCode() }
        val scan = shadowOf(a).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name to 4352, scan.intent.component?.className to scan.requestCode)
        // The scan result goes back to the page through returnMsgFromApp with its quote escaped,
        // so the JavaScript string literal stays intact.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("result_type", 1).putExtra("result_string", "a'b"))
        assertEquals("javascript:returnMsgFromApp('QrCode','a\\'b')", shadowOf(web).lastLoadedUrl)
        // With the camera denied, scanning shows a DialogCommon with the camera permission
        // message.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA)
        bridge { js.scanQrCode() }
        val dialog = ShadowDialog.getLatestDialog() as DialogCommon
        assertEquals(a.getString(R.string.permission_camera), dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // exit asks the JVM to end the process; AppRule.exits refuses the request and reports it.
        assertTrue(app.exits { js.exit() })
        val video = View(a)
        var hidden = false
        // Full-screen video: the custom view is added to the WebView and removed on hide, and the
        // hide callback runs.
        shadowOf(web).webChromeClient.onShowCustomView(video) { hidden = true }
        assertSame(web, video.parent)
        shadowOf(web).webChromeClient.onHideCustomView()
        assertTrue(hidden && video.parent == null)
    }

    @Test // Job 6
    fun scannerGun() {
        val a = show()
        val web = a.web()
        // Types a, 1 and Enter as down/up pairs. The expected code a1 shows that each key is taken
        // once.
        for (key in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ENTER)) {
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        // The scanned code reaches the page twice, tagged nfc and DeviceScan, as the last two
        // loaded URLs.
        assertEquals(listOf("nfc", "DeviceScan").map { "javascript:returnMsgFromApp('$it','a1')" }, Shadow.extract<UrlLog>(web).urls.takeLast(2))
    }

    @Test // Job 7: plays the URL looping; a play error shows the fail page
    fun videoBoard() {
        // Captures each MediaPlayer the app creates. The media info gives every source a 10 s
        // duration and no preparation delay, so preparing succeeds.
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val a = show("""[{"typeId":2,"changeTime":0,"url":"{http}/board/video.mp4"}]""")
        assertTrue(app.waitUntil { players.isNotEmpty() })
        val player = players[0]
        // The player gets the board URL with {http} replaced and is set to loop.
        assertEquals(DataSource.toDataSource(server.httpUrl + "board/video.mp4"), shadowOf(player).dataSource)
        assertTrue(player.isLooping)
        // A play error replaces the player with the fail page showing video_play_error.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertEquals(a.getString(R.string.video_play_error), a.failText())
    }

    @Test // Job 8: banner turns every duration s; a failed image shows the error image
    fun pictureBoard() {
        // Two images with a 2 s duration; the second image is expected to fail to load.
        val a = show("""[{"typeId":3,"changeTime":0,"duration":2,
            "picArr":["{http}/board/pic2.png","{http}/board/none.jpg"]}]""")
        val banner = a.shown<PictureListFragment>() as Banner<*, *>
        assertEquals(2, banner.realCount)
        val first = banner.currentItem
        // Advancing the main looper in 100 ms steps, the banner turns on the 20th step, which is
        // after the 2000 ms duration.
        assertEquals(20, (1..30).first { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); banner.currentItem != first })
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        val pager = banner.viewPager2.getChildAt(0) as RecyclerView
        // The page after the first shows ic_photo_error once its image load has failed.
        assertTrue(app.waitUntil {
            (pager.findViewHolderForAdapterPosition(first + 1)?.itemView as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId } == R.mipmap.ic_photo_error
        })
    }
}
