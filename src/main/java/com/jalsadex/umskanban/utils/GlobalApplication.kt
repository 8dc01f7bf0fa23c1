/*
 * Application subclass that wires the app's global services once, at process start. onCreate first
 * publishes itself through the companion's context, before any other setup runs. It then starts
 * Koin, MMKV storage, xCrash and CustomActivityOnCrash, sets up ZXing, and starts the speech
 * engine only when the build flag allows it.
 */
package com.jalsadex.umskanban.utils

import android.app.Application
import androidx.multidex.MultiDexApplication
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.google.gson.Gson
import com.jalsadex.umskanban.BuildConfig
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.crash.ActivityCrash
import com.jalsadex.umskanban.vm.AppShareViewModel
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import xcrash.XCrash

class GlobalApplication : MultiDexApplication(){

    companion object {
        /**
         * Only this class can assign it, and it is set first in onCreate; reading it before that
         * throws.
         */
        lateinit var context: GlobalApplication private set
    }

    override fun onCreate() {
        super.onCreate()
        context = this@GlobalApplication
        initKoin(this)
        MMKV.initialize(this, MMKVLogLevel.LevelNone)
        XCrash.init(this)
        // Crashes in the background are handled silently. The error screen is ActivityCrash, with
        // details and a restart button that opens TrafficHubActivity, and crashes within 2000 ms
        // of the previous one are rate-limited.
        CaocConfig.Builder.create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
            .enabled(true)
            .showErrorDetails(true)
            .showRestartButton(true)
            .logErrorOnRestart(true)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000)
            .restartActivity(TrafficHubActivity::class.java)
            .errorActivity(ActivityCrash::class.java)
            .apply()
        ZXingLibrary.initDisplayOpinion(this)
        // When the flag is off, FlyTTs is never initialized, so its speak calls only show the
        // not-initialized toast.
        if (BuildConfig.INIT_FLY_TTS) FlyTTs.initEngine(this)
    }

    private fun initKoin(ctx: Application) {
        // Both are singletons, so every injection point gets the same AppShareViewModel and Gson
        // instance.
        val module = module {
            single { AppShareViewModel() }
            single { Gson() }
        }
        startKoin {
            androidLogger(Level.NONE)
            androidContext(ctx)
            modules(listOf(module))
        }
    }
}
