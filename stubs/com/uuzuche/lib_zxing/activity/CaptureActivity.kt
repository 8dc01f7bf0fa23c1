// Stand-in for the QR scanner library, which drives the camera (a device): the scan page
// closes at once without a result.
package com.uuzuche.lib_zxing.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle

class CaptureActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}

object ZXingLibrary {

    /** Nothing to set up: there is no scan display. */
    @JvmStatic
    fun initDisplayOpinion(context: Context) {
    }
}
