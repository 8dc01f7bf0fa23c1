package com.jalsadex.umskanban.utils

import android.content.Context
import java.net.NetworkInterface

object DeviceUtils {
    /**
     * The hardware address of the first up, non-loopback interface as AA:BB:..., or "" when none.
     */
    fun getMacAddress(context: Context): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .firstNotNullOfOrNull { it.hardwareAddress?.takeIf { address -> address.isNotEmpty() } }
            ?.joinToString(":") { "%02X".format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }
}
