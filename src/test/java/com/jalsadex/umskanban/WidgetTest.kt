package com.jalsadex.umskanban

import android.Manifest.permission.*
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

/** The library pieces (dialogs, picture list, countdown view) and TTS off. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule val app = AppRule()
    private val ctx get() = RuntimeEnvironment.getApplication()
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun hub(): TrafficHubActivity {
        shadowOf(ctx).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        return app.start(TrafficHubActivity::class.java)
    }

    @Test // Job 23: BaseDialogFragment binds, takes input once shown, calls back on dismiss; DialogCommon; picture list
    fun libraryPieces() {
        val a = hub()
        var dismissed = 0
        val f = BaseDialogFragment.newInstance<DialogExitAppBinding>(R.layout.dialog_exit_app) { _, b -> b.tvTitle.text = "T" }
        f.setOnDismissCallback { dismissed++ }
        f.show(a.supportFragmentManager)
        idle()
        val d = ShadowDialog.getLatestDialog()
        assertEquals("T", d.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(0, d.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        f.dismiss()
        idle()
        assertEquals(1, dismissed)
        var clicked: DialogCommon? = null
        val c = DialogCommon(a).show { it.title("A"); it.message("B"); it.positiveButton("OK") { d -> clicked = d } }
        assertEquals("A B", c.findViewById<TextView>(R.id.tvTitle).text.toString() + " " + c.findViewById<TextView>(R.id.tvMessage).text)
        c.findViewById<TextView>(R.id.btnPositive).apply { assertEquals("OK", text.toString()) }.performClick()
        assertSame(c, clicked)
        // refreshPictures fills the banner, which turns every loopTime s
        val v = GlidePictureListView(a)
        a.findViewById<ViewGroup>(android.R.id.content).addView(v)
        v.refreshPictures(listOf("http://127.0.0.1:9/1.png", "http://127.0.0.1:9/2.png"), 2)
        val banner = v.getChildAt(0) as Banner<*, *>
        assertEquals(2, banner.realCount)
        val first = banner.currentItem
        for ((ms, item) in listOf(1900L to first, 200L to first + 1)) {
            idle(ms)
            assertEquals(item, banner.currentItem)
        }
    }

    /** Lays the view out at its measured size, draws it and gives what was drawn. */
    private fun CountDownView.drawn(): ShadowCanvas {
        measure(0, 0)
        layout(0, 0, measuredWidth, measuredHeight)
        return shadowOf(Canvas(Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)).also { draw(it) })
    }

    @Test // Job 23 and rules: ring, seconds or QR; the listener fires once after n s; stop clears it; a delay keeps elapsed time
    fun countDown() {
        val t = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { t }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val v = CountDownView(ctx)
            var fired = 0
            fun after(s: Long): Int { idle(); t.advanceTimeBy(s, TimeUnit.SECONDS); idle(); return fired }
            v.setCountDownListener { fired++ }
            v.startCountDown(3)
            assertEquals(0, after(2))
            assertEquals(1, after(1))
            assertEquals(1, after(5))
            v.startCountDown(2)
            v.stopCountDown()
            v.startCountDown(1)
            assertEquals(1, after(3))
            v.setCountDownListener { fired++ }
            v.startCountDown(3)
            after(1)
            v.drawn().run { assertEquals("2", getDrawnTextEvent(0).text); assertEquals(-240f, getDrawnArc(0).sweepAngle, 0.01f) }
            v.addDelayTime(2)
            idle()
            v.drawn().run { assertEquals("4", getDrawnTextEvent(0).text); assertEquals(-288f, getDrawnArc(0).sweepAngle, 0.01f) }
            v.setQrCode("http://127.0.0.1/q", 90)
            v.drawn().run { assertTrue(description.contains("(90 x 90) at (10,10)")); assertEquals(0, textHistoryCount) }
            assertEquals(110, v.measuredWidth)
            v.setQrCode(null, 0)
            v.drawn().run { assertEquals("4", getDrawnTextEvent(0).text); assertTrue(v.measuredWidth < 110) }
            assertEquals(1, after(3))
            assertEquals(2, after(1))
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test // Job 24: TTS is off in this build: speaking toasts, the settings test button is hidden
    fun ttsOff() {
        FlyTTs.speak("hi")
        assertEquals(ctx.getString(R.string.error_fly_tts_not_init), ShadowToast.getTextOfLatestToast())
        hub()
        val s = app.start(SettingActivity::class.java)
        assertEquals(View.GONE, s.findViewById<View>(R.id.btnFlyTTsTest).visibility)
    }
}
