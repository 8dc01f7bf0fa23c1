package com.jalsadex.umskanban.utils

import android.os.SystemClock
import android.view.View

object ClickUtils {
    private const val DEBOUNCE_WINDOW = 500L

    /**
     * Clicks within DEBOUNCE_WINDOW ms of the last accepted one are ignored.
     */
    fun applySingleDebouncing(view: View, listener: (View) -> Unit) {
        // Starts one window back so the first click is always accepted.
        var lastClick = -DEBOUNCE_WINDOW
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= DEBOUNCE_WINDOW) {
                lastClick = now
                listener(it)
            }
        }
    }
}
