package com.jalsadex.umskanban.crash

import cat.ereza.customactivityoncrash.config.CaocConfig

/**
 * Crash screen settings, handed on to CustomActivityOnCrash.
 */
object CrashProfile {
    object Builder {
        /** The library's builder; apply() installs the settings. */
        fun create(): CaocConfig.Builder = CaocConfig.Builder.create()
    }
}
