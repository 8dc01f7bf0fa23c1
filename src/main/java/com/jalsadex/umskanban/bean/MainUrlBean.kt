/*
 * Main page URL with a time value, classified by scheme prefix and formatted for the settings
 * screen.
 */
package com.jalsadex.umskanban.bean

import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.ktx.getString

data class MainUrlBean(
    var url: String,//主页面Url
    var time: Int
) {

    /**
     * Prefix checks also accept "https" here and "wss" below.
     */
    fun isHttpUrl() = url.startsWith("http")
    fun isWebSocketUrl() = url.startsWith("ws")

    /**
     * WebSocket URLs print unchanged; otherwise the description resource gets the URL plus the
     * forever text when time is 0, else the seconds text filled with time.
     */
    override fun toString(): String {
        if (isWebSocketUrl())
            return url
        return getString(
            R.string.settings_main_url_desc, url, if (time == 0)
                getString(R.string.settings_main_url_forever)
            else getString(R.string.settings_main_url_second, time)
        )
    }
}
