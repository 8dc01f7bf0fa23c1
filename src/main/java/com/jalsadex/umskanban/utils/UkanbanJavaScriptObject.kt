/*
 * Gives a WebView page native functions through @JavascriptInterface: speaking text, starting a QR
 * scan, reading the device identifier, reporting errors over WebSocketWorker, and closing the app.
 * The object holds no state and passes each call on to app-wide singletons. A scan result is not
 * returned to the caller; it goes to the activity that was on top when the scan started, under
 * TrafficHubActivity.REQUEST_CODE.
 */
package com.jalsadex.umskanban.utils

import android.Manifest
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.ktx.logi
import com.jalsadex.umskanban.widget.DialogCommon
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureActivity

class UkanbanJavaScriptObject {

    /**
     * PDA执行语音指令
     * @param content 语音内容
     * @param isPlay 是否播放 true 播放 false 禁音
     */
    @JavascriptInterface
    fun startNotice(content: String, isPlay: Boolean) {
        Log.i("TTs", "startNotice: $content isPlay : $isPlay")
        // When isPlay is false the call is only logged and nothing is spoken.
        when {
            isPlay -> FlyTTs.speak(content)
            else -> return
        }
    }

    /**
     * 启动二维码扫描，并返回结果
     */
    @JavascriptInterface
    fun scanQrCode() {
        logi { "Web请求调用二维码扫描功能" }
        // With no top activity nothing happens, and the page gets no result. Bridge calls come on
        // a WebView thread, so the permission request and what follows run on the main thread.
        AtyContainer.getTopActivitySafe()?.let { context ->
            context.runOnUiThread {
                val rxPermission = RxPermissions(context)
                // If the permission is granted, the scanner opens. If it is denied, a dialog
                // explains why, and its only button just closes it, so the page must call again to
                // retry.
                rxPermission.request(Manifest.permission.CAMERA).subscribe {
                    when {
                        it -> {
                            val intent = Intent(context, CaptureActivity::class.java)
                            // 扫码结果的请求码
                            context.startActivityForResult(intent, TrafficHubActivity.REQUEST_CODE)
                        }
                        else -> DialogCommon(context).run {
                            show()
                            title(context.getString(R.string.dialog_title_attention))
                            message(context.getString(R.string.permission_camera))
                            positiveButton(context.getString(R.string.dialog_yes)) {
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun getAndroidMac(): String {
        // Same cached value as MMKVUtils.getMac, so a first call from the page may build and store
        // the identifier.
        return MMKVUtils.getMac()
    }

    @JavascriptInterface
    fun sendException(msg: String): Boolean {
        loge { "收到消息: form web --> $msg" }
        // The page always gets true once the message is handed off, which says nothing about
        // whether it was delivered.
        WebSocketWorker.postErrorMsgCommand(msg, null)
        return true
    }

    @JavascriptInterface
    fun exit() {
        // Finishes every activity tracked by AtyContainer, which closes the app's UI.
        AtyContainer.finishAllActivity()
    }
}
