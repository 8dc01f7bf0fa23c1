// Stand-in for RxPermissions: reports the granted state the framework gives; it shows no
// dialog (the real permission prompt belongs to the device).
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    /** Emits once, on subscribe: true when every one of [permissions] is granted. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.fromCallable {
        permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
