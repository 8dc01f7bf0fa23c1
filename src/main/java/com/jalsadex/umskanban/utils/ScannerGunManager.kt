package com.jalsadex.umskanban.utils

import android.view.KeyEvent

/**
 * Gathers the characters a scanner gun types as key-down events; Enter ends a code and hands it
 * to the listener.
 */
class ScannerGunManager private constructor() {

    interface OnScanListener {
        fun onResult(code: String)
    }

    private val code = StringBuilder()
    private var listener: OnScanListener? = null

    fun setScanListener(listener: OnScanListener?) {
        this.listener = listener
    }

    /** Clears the listener only when it is still [listener], so a newer one stays. */
    fun removeScanListener(listener: OnScanListener) {
        if (this.listener === listener) this.listener = null
    }

    fun dispatchKeyEvent(keyCode: Int, event: KeyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (code.isNotEmpty()) listener?.onResult(code.toString())
            code.setLength(0)
        } else {
            // Shift is applied by the event; keys without a character (such as shift) give 0.
            val char = event.unicodeChar
            if (char != 0) code.append(char.toChar())
        }
    }

    companion object {
        private val instance = ScannerGunManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
