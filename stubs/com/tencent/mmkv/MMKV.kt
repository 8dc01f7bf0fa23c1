// Stand-in for the MMKV key-value store, which is native-only and cannot load on the JVM:
// each id is one framework SharedPreferences file, written with commit.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

enum class MMKVLogLevel { LevelNone }

/**
 * One store per id. The preferences are looked up on each call from the context that
 * [initialize] kept last.
 */
class MMKV private constructor(private val id: String) {

    private val prefs: SharedPreferences
        get() = appContext.getSharedPreferences(id, Context.MODE_PRIVATE)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        private lateinit var appContext: Context

        /** Keeps the application context; the log level is ignored. */
        @JvmStatic
        fun initialize(context: Context, level: MMKVLogLevel) {
            appContext = context.applicationContext
        }

        @JvmStatic
        fun mmkvWithID(id: String): MMKV = MMKV(id)
    }
}
