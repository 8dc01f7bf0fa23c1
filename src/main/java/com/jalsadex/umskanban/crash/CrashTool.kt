package com.jalsadex.umskanban.crash

import android.app.Activity
import android.content.Context
import android.content.Intent
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig

/**
 * Crash screen helpers, handed on to CustomActivityOnCrash.
 */
object CrashTool {
    /** Null when the intent carries no config. */
    fun getConfigFromIntent(intent: Intent): CaocConfig? = CustomActivityOnCrash.getConfigFromIntent(intent)

    fun getAllErrorDetailsFromIntent(context: Context, intent: Intent): String =
        CustomActivityOnCrash.getAllErrorDetailsFromIntent(context, intent)

    fun restartApplication(activity: Activity, config: CaocConfig) = CustomActivityOnCrash.restartApplication(activity, config)

    fun closeApplication(activity: Activity, config: CaocConfig) = CustomActivityOnCrash.closeApplication(activity, config)
}
