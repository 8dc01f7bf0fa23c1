/*
 * Robolectric tests for TrafficHubActivity as a whole: permissions, the WebSocket connection and
 * its heartbeat, board rotation, HTTP mode, pushed events, the QR code and the exit dialog. serve
 * starts a BoardServer on a board list and stores its URLs in MMKV and HttpHelper before hub
 * starts the activity. hub registers a fragment recorder before onCreate, so even the splash
 * fragment is seen. Assertions wait on the AppShareViewModel from Koin, on the messages the server
 * received, on the container's fragment and on private CountDownView fields read by reflection.
 */
package com.jalsadex.umskanban

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.runner.lifecycle.ActivityLifecycleCallback
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import boardserver.BoardServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalsadex.umskanban.activity.SettingActivity
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.bean.BoardEntity
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.bean.SocketState
import com.jalsadex.umskanban.bean.USyncSocketMessage
import com.jalsadex.umskanban.fragment.EmptyFragment
import com.jalsadex.umskanban.fragment.PictureListFragment
import com.jalsadex.umskanban.fragment.WebFailFragment
import com.jalsadex.umskanban.fragment.WebkitViewFragment
import com.jalsadex.umskanban.http.HttpHelper
import com.jalsadex.umskanban.utils.GlobalApplication
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.vm.AppShareViewModel
import com.jalsadex.umskanban.widget.CountDownView
import com.jalsadex.umskanban.widget.DialogExitApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BoardScreenTest {
    @get:Rule val app = AppRule()
    @get:Rule val tmp = TemporaryFolder()
    private var server: BoardServer? = null
    /**
     * Read from Koin on each access, because AppRule gives each test a new Koin and so a new view
     * model.
     */
    private val vm get() = GlobalContext.get().get<AppShareViewModel>()

    @After fun stopServer() { server?.stop() }

    /** Board server with [boards], stored as the main URL and API URL; storage granted. */
    private fun serve(boards: String = "[]") = BoardServer(boardsFile = tmp.newFile().apply { writeText(boards) }).apply {
        start()
        server = this
        MMKVUtils.saveMainUrlArray(listOf(MainUrlBean(wsUrl, 0)))
        MMKVUtils.saveApiUrl(httpUrl)
        // The HTTP client's base URL is set directly as well as stored.
        HttpHelper.updateBaseUrl(httpUrl)
        grant()
    }
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    private val seen = mutableListOf<String>()
    /** Records each fragment the board screen attaches (a fail page aside) with the board current then. */
    private val recorder = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            // The board id is read at attach time, so null means no board was current yet.
            if (f !is WebFailFragment) seen += "${vm.currentBoard?.id} ${f.javaClass.simpleName}"
        }
    }
    /**
     * Runs before onCreate so that fragments the activity adds while it is being created are
     * recorded too.
     */
    private val hook = ActivityLifecycleCallback { a, stage ->
        if (stage == Stage.PRE_ON_CREATE) (a as TrafficHubActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(recorder, false)
    }
    private fun hub(): TrafficHubActivity {
        // The hook casts every activity to TrafficHubActivity, so it is removed once this one is
        // started.
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(hook)
        return app.start(TrafficHubActivity::class.java).also { ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(hook) }
    }
    private val TrafficHubActivity.shown get() = supportFragmentManager.findFragmentById(R.id.flFragmentContainer)
    /**
     * A board JSON whose sort defaults to its id and changeTime to 1. Every board points at the
     * server's web page.
     */
    private fun board(id: Int, type: Int, sort: Int = id, time: Int = 1) =
        """{"id":$id,"typeId":$type,"sort":$sort,"changeTime":$time,"url":"{http}/board/web","picArr":[]}"""
    private fun sent(s: BoardServer) = s.received.map { JsonParser.parseString(it).asJsonObject }
    private fun await(done: () -> Boolean) = assertTrue(app.waitUntil(done = done))
    /**
     * Reads a private CountDownView field by name, such as the countdown totals or the QR bitmap.
     */
    private fun CountDownView.field(name: String) = CountDownView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
    /**
     * A messageType 104 event whose content is itself an escaped JSON string.
     */
    private fun event(content: String) = """{"messageType":104,"content":"$content"}"""

    // Job 1: the manifest's application joined Koin and MMKV; denied storage -> attention dialog whose button exits.
    @Test fun startDeniedPermissionExits() {
        // The manifest's application is GlobalApplication, and the API URL that AppRule stored is
        // visible in the app_config preferences.
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is GlobalApplication)
        assertEquals(AppRule.LOOPBACK, application.getSharedPreferences("app_config", 0).getString("api_url", null))
        // No permission is granted here, so starting shows the attention dialog.
        val a = hub()
        assertSame(GlobalContext.get().get<AppShareViewModel>(), a.mAppShareViewModel)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(a.getString(R.string.splash_request_permissions), dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // Its positive button asks to end the process.
        assertTrue(app.exits { dialog.findViewById<View>(R.id.btnPositive).performClick() })
    }

    // Job 2 (and job 3's empty list): splash, time request then BoardList, log card connecting / connected / no board / failed.
    @Test fun webSocketModeConnects() {
        val s = serve()
        // With auto time sync on, a message of type 6 goes out before the board list request.
        MMKVUtils.saveAutoSyncSystemTime(true)
        val texts = mutableListOf<String>()
        // Collects every log-card text from the start, including the empty ones that are filtered
        // out at the end.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { vm.logCardText.collect { texts += it } }
        val a = hub()
        assertNull(ShadowDialog.getLatestDialog())
        await { a.shown is EmptyFragment }
        // Both fragments attach before any board is current.
        assertEquals(listOf("null SplashFragment", "null EmptyFragment"), seen)
        await { s.received.size >= 2 }
        assertEquals(listOf(6, 1), sent(s).map { it["messageType"].asInt })
        val noBoard = a.getString(R.string.error_list_not_board, MMKVUtils.getMac(), MMKVUtils.getIpV4Address())
        await { a.findViewById<TextView>(R.id.tvLogCard).text.toString() == noBoard }
        val (connecting, connected, failed) = listOf(R.string.socket_connecting, R.string.socket_connect_success, R.string.socket_connect_error).map(a::getString)
        // Stopping the server makes the socket fail, which the log card reports last.
        s.stop()
        await { texts.last() == failed }
        job.cancel()
        // The non-empty texts in order: connecting, connected, the no-board text with MAC and IP,
        // then failed.
        assertEquals(listOf(connecting, connected, noBoard, failed), texts.filter { it.isNotEmpty() })
    }

    // Job 2: after a failure the 20 s heartbeat reconnects (BoardList again), then pings the server.
    @Test fun heartbeatReconnects() {
        val s = serve()
        hub()
        await { sent(s).any { it["messageType"].asInt == 1 } }
        s.stop()
        await { vm.socketState.value == SocketState.Fail }
        // A new server on the same WebSocket port, so the stored main URL reaches it unchanged.
        val again = BoardServer(wsPort = java.net.URI(s.wsUrl).port).apply { start() }
        server = again
        // The 30 s waits leave room for the 20 s heartbeat: type 1 on reconnect, then type 0.
        assertTrue(app.waitUntil(30_000) { sent(again).any { it["messageType"].asInt == 1 } })
        assertTrue(app.waitUntil(30_000) { sent(again).any { it["messageType"].asInt == 0 } })
    }

    // Job 3: boards sorted by sort, shown by type from board 0, the next after each countdown, wrapping.
    @Test fun boardListCarousel() {
        // Sort values 2, 1 and 3 give the display order boards 2, 1, 3. Their typeIds 1, 3 and 2
        // map to the web, picture and video fragments.
        serve("[${board(1, 3, sort = 2)},${board(2, 1, sort = 1)},${board(3, 2, sort = 3)}]")
        hub()
        // Five attaches: the splash, one per board, and board 2 again after wrapping.
        await { seen.size >= 5 }
        assertEquals(listOf(2, 1, 3), vm.boardEntityList.value.map { it.id })
        val order = listOf("null SplashFragment", "2 WebkitViewFragment", "1 PictureListFragment", "3 VideoPlayerFragment", "2 WebkitViewFragment")
        assertEquals(order, seen.take(5))
    }

    // toggle2IndexBoard: every 5th round an all-normal report unless a board failed; position wraps; unknown typeId skipped for the next board and its countdown.
    @Test fun toggleRules() {
        // Board 2 has typeId 9, which no fragment handles; board 3 has a 5 s countdown.
        val s = serve("[${board(1, 1, time = 0)},${board(2, 9, time = 0)},${board(3, 3, time = 5)}]")
        val a = hub()
        await { vm.currentBoard?.id == 1 }
        // toggle2IndexBoard is private, so it is called by reflection with its Int argument.
        val toggle = TrafficHubActivity::class.java.getDeclaredMethod("toggle2IndexBoard", Int::class.java).apply { isAccessible = true }
        vm.boardEntityList.value[0].hasReportError = true
        // 15 is a multiple of 5, but board 1 has a failed report, so no all-normal report is sent.
        // With the flag cleared, 30 sends one.
        toggle(a, 15)
        vm.boardEntityList.value[0].hasReportError = false
        toggle(a, 30)
        await { sent(s).any { it["messageType"].asInt == 3 } }
        val reports = sent(s).filter { it["messageType"].asInt == 3 }
        // That single report has messageValue 1 and an empty excDetail.
        assertEquals(listOf(1 to ""), reports.map { it["messageValue"].asInt to it["excDetail"].asString })
        // 4 wraps past the three boards to board 2's position. Board 2's unknown type is skipped,
        // so board 3 is shown with its own countdown.
        toggle(a, 4)
        assertEquals(3, vm.currentBoard?.id)
        await { a.shown is PictureListFragment }
        // The 5 s total comes from board 3's changeTime.
        assertEquals(5, a.findViewById<CountDownView>(R.id.trafficCountDown).field("mTotalCountdownTime"))
        // The list now holds only an unknown type, so the toggle finds nothing to show and leaves
        // the position at 0.
        vm.updateBoardEntityList(mutableListOf(BoardEntity(id = 4, typeId = 9)))
        toggle(a, 0) // no board can be shown: returns
        assertEquals(0, vm.getCurrentBoardPoi())
    }

    // Job 4: http URLs replace the socket: it closes, QR goes off, one web board per URL switching after its time.
    @Test fun httpModeRotatesUrls() {
        val s = serve()
        val a = hub()
        await { a.shown is EmptyFragment }
        // The QR display is turned on first, so that the switch to HTTP can be seen to turn it
        // off.
        s.broadcast("""{"messageType":103,"isShowQRcode":1}""")
        await { vm.qrCodeShowAble.value }
        val urls = listOf("${s.httpUrl}board/web", "${s.httpUrl}board/web?2")
        // Each URL gets a time of 1 s, so the second web board follows soon after the first.
        vm.updateMainUrlList(urls.map { MainUrlBean(it, 1) }.toMutableList())
        await { vm.currentBoard?.url == urls[0] && a.shown is WebkitViewFragment }
        assertFalse(vm.qrCodeShowAble.value)
        // The socket closes when the HTTP URLs take over, and the view model reports Fail.
        await { vm.socketState.value == SocketState.Fail }
        await { vm.currentBoard?.url == urls[1] }
    }

    // Job 9: 104 delay jumps to the board id and adds its seconds; SetBoard shows the URL for the cron interval, a non-http URL the fail page.
    @Test fun eventControl() {
        val s = serve("[${board(1, 1, time = 30)},${board(2, 1, time = 30)}]")
        val a = hub()
        val countdown = a.findViewById<CountDownView>(R.id.trafficCountDown)
        await { vm.currentBoard?.id == 1 }
        // The URL list changes twice while it holds the socket URL; a delay then adds its seconds once.
        for (time in 1..2) {
            // Each change sends the type 1 request again, so the server's count of type 1 becomes
            // 2, then 3.
            vm.updateMainUrlList(mutableListOf(MainUrlBean(s.wsUrl, time)))
            await { s.count(1) == time + 1 }
        }
        await { a.shown is WebkitViewFragment }
        // A 15 s delay raises board 1's 30 s total to 45, once, despite the two list changes.
        s.broadcast(event("""{\"type\":2,\"BoardId\":0,\"Time\":15}"""))
        await { countdown.field("mTotalCountdownTime") != 30 }
        // Runs any pending main-looper work, so an extra addition would show in the exact check
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(45, countdown.field("mTotalCountdownTime"))
        // Lets two seconds of board 1 pass before the jump.
        await { countdown.field("mCurrentCountdownTime") == 2 }
        // Unlike the type 2 delay, this event changes the current board.
        s.broadcast(event("""{\"type\":1,\"BoardId\":2,\"Time\":30}"""))
        await { vm.currentBoard?.id == 2 }
        // The jump's countdown starts from 0, not from the seconds board 1 had run.
        assertEquals(60 to 0, countdown.field("mTotalCountdownTime") to countdown.field("mCurrentCountdownTime"))
        val url = "${s.httpUrl}board/web"
        // The cron fires every 20 s, so the SetBoard page stays for 20 s, which becomes the
        // countdown total.
        s.broadcast(event("""{\"Type\":\"SetBoard\",\"BoardUrl\":\"$url\",\"CronMessage\":\"0/20 * * * * ?\"}"""))
        await { a.shown?.arguments?.getString("url") == url }
        assertEquals(20, countdown.field("mTotalCountdownTime"))
        // A URL that is not http gives the fail page instead.
        s.broadcast(event("""{\"Type\":\"SetBoard\",\"BoardUrl\":\"ftp://x\"}"""))
        await { a.shown is WebFailFragment }
    }

    // Job 10: the QR flag of 100 asks the API for host and short URL and draws the QR; 103 hides it; no API URL -> toast.
    @Test fun qrCode() {
        // The countdown is turned off in the settings, so the view's visibility follows only the
        // QR state.
        MMKVUtils.saveNeedShowCountDown(false)
        val s = serve()
        val a = hub()
        val countdown = a.findViewById<CountDownView>(R.id.trafficCountDown)
        await { a.shown is EmptyFragment }
        assertEquals(View.GONE, countdown.visibility)
        // Message 100 with the QR flag: the app asks the API for the host and short URL, then
        // draws the bitmap into the countdown view and shows it.
        s.broadcast("""{"messageType":100,"isShowQRcode":1,"data":[]}""")
        await { countdown.field("mQrBitmap") != null && countdown.visibility == View.VISIBLE }
        // The QR content is the server's BoardSetting page, with the server URL as its serverUrl
        // parameter.
        assertTrue(vm.qrCodeStr.value.startsWith("${s.httpUrl}Outer/BoardSetting.html?serverUrl=${s.httpUrl}"))
        s.broadcast("""{"messageType":103,"isShowQRcode":0}""")
        await { countdown.field("mQrBitmap") == null && countdown.visibility == View.GONE }
        // Setting countDownViewShowAble directly shows the view again without a QR.
        vm.countDownViewShowAble.value = true
        await { countdown.visibility == View.VISIBLE }
        MMKVUtils.saveApiUrl("")
        s.broadcast("""{"messageType":103,"isShowQRcode":1}""")
        await { ShadowToast.getTextOfLatestToast() == a.getString(R.string.toast_qrcode_api_null) }
        // An API that gives no host: toast, and the app goes on.
        val noHost = serveHttp { "{}" }
        try {
            MMKVUtils.saveApiUrl(noHost.url)
            HttpHelper.updateBaseUrl(MMKVUtils.getApiUrl())
            // The flag goes off and then on, so the QR request is made again against the new base
            // URL.
            s.broadcast("""{"messageType":103,"isShowQRcode":0}""")
            s.broadcast("""{"messageType":103,"isShowQRcode":1}""")
            await { ShadowToast.getTextOfLatestToast() == a.getString(R.string.toast_qr_get_host_fail) }
        } finally {
            // Stopped in finally, so a failed wait still releases it.
            noHost.stop(0)
        }
    }

    // Job 13: back key -> exit dialog: not now closes it, settings opens SettingActivity, exit now exits.
    @Test fun backKeyExitDialog() {
        // Storage is granted with no server running, so no permission dialog competes with the
        // exit dialog.
        grant()
        val a = hub()
        // Each press opens a new DialogExitApp with Back and clicks one button, which must close
        // the dialog.
        fun press(button: Int) {
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is DialogExitApp && dialog.isShowing)
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
        press(R.id.btnNegative)
        press(R.id.btnOptions)
        // btnOptions starts SettingActivity.
        assertEquals(SettingActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // btnPositive asks to end the process.
        assertTrue(app.exits { press(R.id.btnPositive) })
    }

    // USyncSocketMessage: delay vs SetBoard vs neither; a cron gives the SetBoard time, a bad cron 120 s.
    @Test fun eventMessageRules() {
        // Parses each message with a plain Gson.
        fun msg(json: String) = Gson().fromJson(json, USyncSocketMessage::class.java)
        with(msg("""{"type":2,"BoardId":0,"Time":15}""")) {
            // Type 2 is the delay type, and getDelayBoardInfo gives its BoardId and Time.
            assertTrue(isDelayBoardType && !isScreenCopyType)
            assertEquals(0 to 15, getDelayBoardInfo())
        }
        assertFalse(msg("""{"type":1}""").isDelayBoardType)
        // Type 3 is not a delay even when it has BoardId and Time.
        assertFalse(msg("""{"type":3,"BoardId":2,"Time":30}""").isDelayBoardType)
        // SetBoard without a BoardUrl is not a screen copy.
        assertFalse(msg("""{"Type":"SetBoard"}""").isScreenCopyType)
        val set = msg("""{"Type":"SetBoard","BoardUrl":"http://x/","CronMessage":"0 0/5 * * * ?"}""")
        assertTrue(set.isScreenCopyType && !set.isDelayBoardType)
        // The cron "0 0/5 * * * ?" fires every 5 minutes, which gives 300 s.
        assertEquals("http://x/" to 300, set.getScreenCopyInfo())
        // A cron that cannot be parsed falls back to 120 s.
        assertEquals(120, msg("""{"Type":"SetBoard","BoardUrl":"http://x/","CronMessage":"bad"}""").getScreenCopyInfo().second)
    }
}
