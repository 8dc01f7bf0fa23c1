package com.jalsadex.umskanban.ktx

import android.util.Log
import androidx.annotation.StringRes

private const val TAG = "AppLog"

/** The message is built only when a log function is called. */
fun logv(msg: () -> String) {
    Log.v(TAG, msg())
}

fun logi(msg: () -> String) {
    Log.i(TAG, msg())
}

fun logw(msg: () -> String) {
    Log.w(TAG, msg())
}

fun loge(msg: () -> String) {
    Log.e(TAG, msg())
}

/** Plain call forms of the extensions in AppKtx. */
fun toast(text: String) = text.toast()

fun toast(@StringRes res: Int) = res.toast()

fun getString(@StringRes res: Int, vararg args: Any?): String = res.getString(*args)
