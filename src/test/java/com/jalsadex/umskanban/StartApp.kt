package com.jalsadex.umskanban

import android.Manifest
import android.os.Looper
import android.widget.TextView
import boardserver.BoardServer
import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.vm.AppShareViewModel
import com.jalsadex.umskanban.widget.CountDownView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * The start (README): plays the host's part. Starts the board server stand-in (or uses the one that
 * -Dstart.ws / -Dstart.api name), stores its addresses, lets Robolectric create the app and its launcher
 * activity, runs the main looper for -Dstart.seconds and prints what a person would see change.
 * Excluded from `mvn test`; run it with `-Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = if (System.getProperty("start.ws") == null) {
            BoardServer(boardsFile = File("stubs/boardserver/boards.json")).apply { start() }
        } else null
        MMKVUtils.saveMainUrlArray(listOf(MainUrlBean(System.getProperty("start.ws") ?: server!!.wsUrl, 0)))
        MMKVUtils.saveApiUrl(System.getProperty("start.api") ?: server!!.httpUrl)
        // Android creates the manifest's providers (the crash screen's init provider); Robolectric does not.
        Robolectric.setupContentProvider(CaocInitProvider::class.java)
        // The person at the device grants the storage and camera permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        // A device decodes the clips it is handed: every one plays as a 10 s clip, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        // Every log card text, also those shown while the activity is still being created.
        val logCard = GlobalContext.get().get<AppShareViewModel>().logCardText
        val printer = CoroutineScope(Dispatchers.Unconfined).launch { logCard.collect { if (it.isNotEmpty()) println("[app log card] $it") } }
        val activity = Robolectric.buildActivity(TrafficHubActivity::class.java).setup().get()
        val seconds = System.getProperty("start.seconds", "40").toLong()
        var last = ""
        repeat((seconds * 10).toInt()) { tick ->
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val logCard = activity.findViewById<TextView>(R.id.tvLogCard)
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.flFragmentContainer)
            val countdown = activity.findViewById<CountDownView>(R.id.trafficCountDown)
            val seen = listOf(
                "log card: " + (if (logCard.isShown) logCard.text else "(hidden)"),
                "fragment: " + fragment?.javaClass?.simpleName,
                "board: " + activity.mAppShareViewModel.currentBoard?.name,
                "countdown: " + countdown.remainingText(),
                "dialog: " + ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.javaClass?.simpleName,
                "toast: " + ShadowToast.getTextOfLatestToast()
            ).joinToString(" | ")
            if (seen != last) println("[app %5.1fs] %s".format(tick / 10.0, seen))
            last = seen
        }
        printer.cancel()
        server?.stop()
    }

    /** The seconds the countdown ring shows, or QR when it shows a QR code instead. */
    private fun CountDownView.remainingText(): String {
        fun field(name: String) = CountDownView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
        if (!isShown) return "(hidden)"
        if (field("mQrBitmap") != null) return "QR"
        return ((field("mTotalCountdownTime") as Int) - (field("mCurrentCountdownTime") as Int)).toString()
    }
}
