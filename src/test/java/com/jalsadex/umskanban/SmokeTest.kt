package com.jalsadex.umskanban

import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.utils.GlobalApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun startsBoardScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is GlobalApplication)
        val activity = Robolectric.buildActivity(TrafficHubActivity::class.java).setup().get()
        println("started " + activity)
    }
}
