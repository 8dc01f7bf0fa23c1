/*
 * Robolectric tests drive the app's shared widgets inside a started TrafficHubActivity. Dialog
 * fragments and DialogCommon are checked for bound text, focus, dismiss and click callbacks, and
 * the picture banner for turning pages on its interval. The count-down test swaps RxJava's
 * computation scheduler for a TestScheduler, so seconds pass only when advanced. It idles the main
 * looper around each step and reads drawn text and arcs through a shadow canvas. The last test
 * checks that speech stays off when the engine fails to initialise.
 */
package com.jalsadex.umskanban

import android.Manifest.permission.*
import android.app.Dialog
import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.TextView
import com.jalsadex.umskanban.activity.*
import com.jalsadex.umskanban.databinding.DialogExitAppBinding
import com.jalsadex.umskanban.fragment.BaseDialogFragment
import com.jalsadex.umskanban.utils.FlyTTs
import com.jalsadex.umskanban.widget.*
import com.youth.banner.Banner
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.*
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Library pieces and TTS off. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule val app = AppRule()
    private val ctx get() = RuntimeEnvironment.getApplication()
    // Main-looper time is paused, so posted work runs only when this advances it by ms of fake
    // time.
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun hub(): TrafficHubActivity {
        // The permissions are granted before the start, so a permission check during start-up
        // finds them held.
        shadowOf(ctx).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        return app.start(TrafficHubActivity::class.java)
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test // Job 23: dialogs bind and call back; the picture list turns every loopTime s
    fun libraryPieces() {
        val a = hub()
        var dismissed = 0
        val f = BaseDialogFragment.newInstance<DialogExitAppBinding>(R.layout.dialog_exit_app) { _, b -> b.tvTitle.text = "T" }
        f.setOnDismissCallback { dismissed++ }
        f.show(a.supportFragmentManager)
        idle()
        val d = ShadowDialog.getLatestDialog()
        assertEquals("T", d.text(R.id.tvTitle))
        // A zero here means the dialog window can take focus.
        assertEquals(0, d.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        f.dismiss()
        idle()
        assertEquals(1, dismissed)
        val host = Robolectric.buildActivity(TrafficHubActivity::class.java).setup()
        BaseDialogFragment.newInstance<DialogExitAppBinding>(R.layout.dialog_exit_app) { _, _ -> }.show(host.get().supportFragmentManager)
        idle()
        // The host is built separately so it can be recreated and torn down without touching a.
        host.recreate() // the host restores the shown dialog fragment
        assertTrue(host.get().supportFragmentManager.fragments.any { it is BaseDialogFragment<*> })
        host.pause().stop().destroy()
        var clicked: DialogCommon? = null
        val c = DialogCommon(a).show { it.title("A"); it.message("B"); it.positiveButton("OK") { d -> clicked = d } }
        assertEquals(listOf("A", "B", "OK"), listOf(R.id.tvTitle, R.id.tvMessage, R.id.btnPositive).map { c.text(it) })
        c.findViewById<View>(R.id.btnPositive).performClick()
        assertSame(c, clicked)
        val v = GlidePictureListView(a)
        a.findViewById<ViewGroup>(android.R.id.content).addView(v)
        v.refreshPictures(List(2) { AppRule.LOOPBACK }, 2)
        val banner = v.getChildAt(0) as Banner<*, *>
        assertEquals(2, banner.realCount)
        val first = banner.currentItem
        // Polls in 100 ms steps; a page change at step 20 means 2000 ms, matching the interval of
        // 2 passed above.
        assertEquals(20, (1..30).first { idle(100); banner.currentItem != first })
    }

    private fun CountDownView.drawn(): ShadowCanvas {
        // MeasureSpec 0 is UNSPECIFIED, so the view picks its own size.
        measure(0, 0)
        layout(0, 0, measuredWidth, measuredHeight)
        return shadowOf(Canvas(Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)).also { draw(it) })
    }

    @Test // Job 23, rules: seconds or QR; fires once after n s; stop clears; delay keeps elapsed
    fun countDown() {
        val t = TestScheduler()
        // The IO scheduler runs inline so work subscribed on it finishes at once.
        RxJavaPlugins.setComputationSchedulerHandler { t }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val v = CountDownView(ctx)
            var fired = 0
            // Returns the running total of fires, not the fires within s.
            fun after(s: Long): Int { idle(); t.advanceTimeBy(s, TimeUnit.SECONDS); idle(); return fired }
            v.setCountDownListener { fired++ }
            v.startCountDown(3)
            // With 3 s set, the count is 0 after 2 s, 1 after 3 s, and still 1 five seconds later.
            assertEquals(listOf(0, 1, 1), listOf(2L, 1L, 5L).map { after(it) })
            v.onPause()
            v.onResume()
            assertEquals(1, after(1))
            v.startCountDown(2)
            v.stopCountDown()
            v.startCountDown(1)
            // The count stays 1 after stopCountDown, which is why the listener is set again below.
            assertEquals(1, after(3))
            v.setCountDownListener { fired++ }
            v.startCountDown(3)
            after(1)
            fun ring(text: String, sweep: Float) = v.drawn().run {
                assertEquals(text, getDrawnTextEvent(0).text)
                assertEquals(sweep, getDrawnArc(0).sweepAngle, 0.01f)
            }
            v.addDelayTime(2)
            idle()
            // 1 s had passed of 3, plus 2 added gives 5 in all with 4 left; 4/5 of 360 is 288.
            ring("4", -288f)
            v.setQrCode("http://127.0.0.1/q", 90)
            v.drawn().run { assertTrue(description.contains("(90 x 90) at (10,10)")); assertEquals(0, textHistoryCount) }
            // 110 is the 90 px code plus 10 px on each side.
            assertEquals(110, v.measuredWidth)
            v.setQrCode(null, 0)
            ring("4", -288f)
            assertTrue(v.measuredWidth < 110)
            // Of the 4 s left, 3 s leave 1 fire and the fourth second brings 2.
            assertEquals(listOf(1, 2), listOf(3L, 1L).map { after(it) })
        } finally {
            // Runs even on failure, so later tests get the real schedulers back.
            RxJavaPlugins.reset()
        }
    }

    @Test // Job 24
    fun ttsOff() {
        FlyTTs.speak("hi")
        assertEquals(ctx.getString(R.string.error_fly_tts_not_init), ShadowToast.getTextOfLatestToast())
        hub()
        assertEquals(View.GONE, app.start(SettingActivity::class.java).findViewById<View>(R.id.btnFlyTTsTest).visibility)
    }
}
