/*
 * Stores app settings and a device identifier in MMKV and reads the device's current IP addresses.
 * Each setting is a save/get pair over the "app_config" store, and each getter supplies its own
 * default when the key is absent. getMac builds an identifier on first use and caches it.
 * getMainUrlList falls back to a JSON list built into BuildConfig. The IP methods scan the network
 * interfaces again on each call instead of caching.
 */
package com.jalsadex.umskanban.utils

import android.provider.Settings
import com.google.gson.Gson
import com.jalsadex.umskanban.BuildConfig
import com.jalsadex.umskanban.bean.MainUrlBean
import com.tencent.mmkv.MMKV
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.UUID

object MMKVUtils {

    /**
     * Opened lazily, so MMKV has to be initialized only before the first setting is read or
     * written, not when this object loads.
     */
    private val sAppConfig by lazy { MMKV.mmkvWithID("app_config") }

    private val sDeviceInfo by lazy { MMKV.mmkvWithID("device_info") }

    /**
     * Wipes every key in the store, including the cached identifier and URL list, so the next
     * getMac builds a new value and getMainUrlList returns to the build default.
     */
    fun clearAppConfig() {
        sAppConfig.clearAll()
    }

    private fun saveMac(addr: String) {
        sAppConfig.encode(KEY_NET_MAC, addr)
    }

    /**
     * Returns the cached identifier, or builds one from the first non-empty source: network MAC,
     * then ANDROID_ID, then a random UUID, then the clock, then a fixed constant.
     */
    fun getMac(): String {
        val mac = sAppConfig.decodeString(KEY_NET_MAC, null)
        // The constant written below counts as missing, so a stored fallback is retried on every
        // call.
        if (mac.isNullOrEmpty() || mac == "100000000000") {
            // Colons are removed and letters uppercased, so "aa:bb:cc:dd:ee:ff" becomes
            // "AABBCCDDEEFF".
            val mac1 = DeviceUtils
                .getMacAddress(GlobalApplication.context)
                .replace(":", "").uppercase()
            var result = if (mac1.isEmpty()) {
                // takeLast(12) keeps at most the last 12 characters, and a shorter id is kept
                // whole.
                Settings.Secure.getString(
                    GlobalApplication.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ).uppercase().takeLast(12)
            } else {
                mac1
            }
            if (result.isEmpty()) {
                UUID.randomUUID().run {
                    if (this.toString().isNotEmpty()) {
                        result = toString().uppercase().takeLast(12)
                    }
                }
            }
            if (result.isEmpty()) {
                // A 13-digit millisecond count keeps only its last 12 digits.
                result = System.currentTimeMillis().toString().takeLast(12)
            }
            if (result.isEmpty()) {
                result = "100000000000"
            }
            // Storing the result lets later calls return the same value without querying the
            // device again.
            saveMac(result)
            return result
        }
        return mac
    }

    private const val KEY_NET_MAC = "mac"

    private const val KEY_MAIN_URL_LIST = "main_url_list"

    // 首页url列表
    fun saveMainUrlArray(list: List<MainUrlBean>) {
        sAppConfig.encode(KEY_MAIN_URL_LIST, Gson().toJson(list))
    }

    /**
     * A stored list always wins, even an empty one: saving an empty list writes "[]", which is not
     * empty, so the build default is not used. A parse failure of BuildConfig.MAIN_URL gives an
     * empty list.
     */
    fun getMainUrlList(): List<MainUrlBean> {
        val json = sAppConfig.decodeString(KEY_MAIN_URL_LIST)
        return if (json.isNullOrEmpty()) {
            try {
                Gson().fromJson<Array<MainUrlBean>>(
                    BuildConfig.MAIN_URL,
                    Array<MainUrlBean>::class.java
                ).toList()
            } catch (e: Exception) {
                listOf()
            }
        } else {
            Gson().fromJson(json, Array<MainUrlBean>::class.java).toList()
        }
    }

    private const val KEY_KEEP_SCREEN_ON = "keep_screen_light_on"
    // 是否保持屏幕常亮，true常亮，false不常亮
    fun saveIsKeepScreenLightOn(lightOn: Boolean) {
        sAppConfig.encode(KEY_KEEP_SCREEN_ON, lightOn)
    }

    fun getIsKeepScreenLightOn(): Boolean {
        // Defaults to true, so the screen stays on until this is switched off.
        return sAppConfig.decodeBool(KEY_KEEP_SCREEN_ON, true)
    }

    private const val KEY_HARDWARE_ACCELERATE = "hardware_accelerate"
    // 是否开启硬件加速
    fun saveHardwareAccelerated(accelerated: Boolean) {
        sAppConfig.encode(KEY_HARDWARE_ACCELERATE, accelerated)
    }

    fun isHardwareAccelerated(): Boolean {
        // Defaults to true when the setting was never saved.
        return sAppConfig.decodeBool(KEY_HARDWARE_ACCELERATE, true)
    }

    private const val KEY_NEED_SHOW_COUNT_DOWN = "need_show_count_down"
    // 开启显示倒计时
    fun saveNeedShowCountDown(isNeed: Boolean) {
        sAppConfig.encode(KEY_NEED_SHOW_COUNT_DOWN, isNeed)
    }

    fun getNeedShowCountDown(): Boolean {
        return sAppConfig.decodeBool(KEY_NEED_SHOW_COUNT_DOWN, true)
    }

    private const val KEY_AUTO_SYNC_SYSTEM_TIME = "auto_sync_system_time"
    // 自动同步系统时间
    fun saveAutoSyncSystemTime(auto: Boolean) {
        sAppConfig.encode(KEY_AUTO_SYNC_SYSTEM_TIME, auto)
    }

    fun getAutoSyncSystemTime(): Boolean {
        // Unlike the other flags, this one defaults to false.
        return sAppConfig.decodeBool(KEY_AUTO_SYNC_SYSTEM_TIME, false)
    }

    private const val KEY_API_URL = "api_url"

    fun saveApiUrl(apiUrl: String) {
        sAppConfig.encode(KEY_API_URL, apiUrl)
    }

    /**
     * decodeString can still return null, so the elvis supplies the same fixed default address.
     */
    fun getApiUrl(): String {
        return sAppConfig.decodeString(KEY_API_URL, "http://kanban.example")
            ?: "http://kanban.example"
    }

    /**
     * Collects every address on interfaces that are up and not loopback, drops loopback addresses,
     * and returns the first one without a colon, which is an IPv4 address. Returns "" when none is
     * found or enumeration throws, and the result depends on interface order.
     */
    fun getIpV4Address(): String {
        try {
            val ips = mutableListOf<InetAddress>()
            var enumeration: Enumeration<NetworkInterface> =
                NetworkInterface.getNetworkInterfaces()
            var networkInterfaces: List<NetworkInterface> = Collections.list(enumeration)
            networkInterfaces = networkInterfaces.filter {
                it.isUp && !it.isLoopback
            }
            for (item in networkInterfaces) {
                ips.addAll(Collections.list(item.inetAddresses))
            }
            return ips
                .filter {
                    !it.isLoopbackAddress && it.hostAddress != null
                }
                .map {
                    it.hostAddress
                }
                .firstOrNull {
                    it!!.indexOf(':') < 0
                } ?: ""
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Same collection as getIpV4Address, but picks the first address that contains a colon, which
     * is an IPv6 address, and uppercases it.
     */
    fun getIpV6Address(): String {
        try {
            val ips = mutableListOf<InetAddress>()
            var enumeration: Enumeration<NetworkInterface> =
                NetworkInterface.getNetworkInterfaces()
            var networkInterfaces: List<NetworkInterface> = Collections.list(enumeration)
            networkInterfaces = networkInterfaces.filter {
                it.isUp && !it.isLoopback
            }
            for (item in networkInterfaces) {
                ips.addAll(Collections.list(item.inetAddresses))
            }
            return ips
                .filter {
                    !it.isLoopbackAddress && it.hostAddress != null
                }
                .map {
                    it.hostAddress
                }
                .firstOrNull {
                    it!!.indexOf(':') >= 0
                }
                ?.run {
                    // Cuts off the scope id, so "fe80::1%wlan0" becomes "FE80::1".
                    var index = indexOf('%')
                    if (index < 0) {
                        uppercase()
                    } else {
                        substring(0, index).uppercase()
                    }
                } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
