/*
 * Defines a closed set of message types, and each subclass passes its own messageType code to the
 * base constructor. The codes run from 0 to 6, with 4 unused. Values are read once, when the
 * object is built, so a new object is needed to pick up a changed address or version.
 */
package com.jalsadex.umskanban.im

import android.content.Context
import com.jalsadex.umskanban.BuildConfig
import com.jalsadex.umskanban.kotlin.getAppVersionName
import com.jalsadex.umskanban.utils.MMKVUtils

sealed class CmdEntity(val messageType: Int) {

    /**
     * Read in the base constructor, so every subclass carries it.
     */
    val mac: String = MMKVUtils.getMac()

    class SocketHeart : CmdEntity(0) {
        val msg: String = "ping"
    }

    class BoardList(context: Context) : CmdEntity(1) {

        val ip: String = MMKVUtils.getIpV4Address()

        /**
         * The build's version code, not read from the context like appVersionName.
         */
        val appVersion: Int = BuildConfig.VERSION_CODE

        /**
         * The "v" prefix turns a name such as 1.2 into v1.2.
         */
        val appVersionName: String = "v${context.getAppVersionName()}"

    }

    class UpdateApp(context: Context) : CmdEntity(2) {

        val ip: String = MMKVUtils.getIpV4Address()

        val appVersion: Int = BuildConfig.VERSION_CODE

        val appVersionName: String = "v${context.getAppVersionName()}"

    }

    /**
     * As a data class, its equality and toString cover only the three constructor values, not ip
     * or mac.
     */
    data class BoardErrorMsg(
        val excDetail: String,
        val messageValue: Int,
        val name: String,
    ) : CmdEntity(3) {
        val ip: String = MMKVUtils.getIpV4Address()
    }


    data class UpdateQrCode(val state: Int) : CmdEntity(5)

    class GetSystemTime : CmdEntity(6)

}
