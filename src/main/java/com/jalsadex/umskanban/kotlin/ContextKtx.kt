package com.jalsadex.umskanban.kotlin

import android.content.Context

/** dp to px, rounded. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/** The app's versionName, or "" when it cannot be read. */
fun Context.getAppVersionName(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: Exception) {
    ""
}

/** Density as text, e.g. "320dpi(2.0x)". */
fun Context.getDpiInfo(): String =
    "${resources.displayMetrics.densityDpi}dpi(${resources.displayMetrics.density}x)"

fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
