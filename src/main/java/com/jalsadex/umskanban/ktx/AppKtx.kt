/*
 * Extension helpers used across the app: a WebView setup for kanban pages, Chinese user-facing
 * messages for errors, short toasts and string lookups through GlobalApplication.context, and a
 * check that a string can serve as a Retrofit base URL. The toast and string helpers need that
 * context set before they are called.
 */
package com.jalsadex.umskanban.ktx

import android.content.Context
import android.graphics.Color
import android.net.ParseException
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.gson.JsonParseException
import com.jalsadex.umskanban.BuildConfig
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.utils.GlobalApplication
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.utils.UkanbanJavaScriptObject
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlin.math.sqrt
import org.json.JSONException
import retrofit2.HttpException

/**
 * @WebView 格式化适配
 */
fun WebView.formatWebContainer(context: Context) {
    val isHardware = MMKVUtils.isHardwareAccelerated()
    // 未开启硬件加速时使用软件绘制
    if (!isHardware) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
    // This is a static call, so it affects every WebView in the process, and remote debugging is
    // on only in debug builds.
    WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
    overScrollMode = View.OVER_SCROLL_ALWAYS
    isHorizontalScrollBarEnabled = false
    isVerticalScrollBarEnabled = false
    val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    val width = dm.widthPixels
    val height = dm.heightPixels
    // 以 1080x1920 屏幕对角线为基准计算初始缩放比例
    val dd = sqrt((width * width + height * height).toDouble()).toFloat()
    val ss = sqrt((1080 * 1080 + 1920 * 1920).toDouble()).toFloat()
    // The scale is this screen's diagonal as a percentage of the reference diagonal. A 720x1280
    // screen gives 1468.6 / 2202.9 * 100 ≈ 66.7, which is truncated to 66, while 1080x1920 gives
    // 100.
    setInitialScale((dd / ss * 100).toInt())
    setBackgroundColor(Color.TRANSPARENT)
    setBackgroundResource(R.color.base_bg)
    settings.apply {
        javaScriptEnabled = true//是否可以执行js脚本
        javaScriptCanOpenWindowsAutomatically = true//是否允许脚本自动打开窗口
        domStorageEnabled = true//是否开启dom存储api权限
        blockNetworkImage = false
        loadsImagesAutomatically = true
        layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        mediaPlaybackRequiresUserGesture = false
        loadWithOverviewMode = true//设置细节总览
        useWideViewPort = false
        //是否使用页面内置控件
        builtInZoomControls = false
        //是否显示网页缩放控件
        displayZoomControls = false
        //是否允许webview的缩放，这个不等于setBuildInZoomControls(boolean)
        setSupportZoom(true)
    }
    // Two separate bridge objects are registered, so page scripts can call either window.ukanban
    // or window.ESOP.
    addJavascriptInterface(
        UkanbanJavaScriptObject(),
        "ukanban"
    )
    addJavascriptInterface(
        UkanbanJavaScriptObject(),
        "ESOP"
    )

}


fun Throwable.getShowMsg(): String {
    // HTTP errors are checked first and get their code appended. For example, 418 yields
    // "服务器错误，错误码：418".
    return if (this is HttpException) {
        when (code()) {
            401 -> "文件未授权或证书错误"
            403 -> "服务器拒绝请求"
            404 -> "服务器找不到请求的文件"
            408 -> "请求超时，服务器未响应"
            500 -> "服务器内部错误）服务器遇到错误，无法完成请求。"
            502 -> "服务器从上游服务器收到无效响应。"
            503 -> "服务器目前无法使用"
            504 -> "服务器从上游服务器获取数据超时"
            else -> "服务器错误"
        } + "，错误码：${code()}"
    } else when (this) {

        is ParseException -> "json格式错误"
        is JSONException -> "json解析错误"
        is JsonParseException -> "json参数错误"
        is SSLHandshakeException -> "网络证书验证失败"
        is SocketTimeoutException -> "网络连接超时"
        is UnknownHostException -> "网络连接失败"
        else -> message ?: "未知错误"
    }
}

fun String.toast() {
    Toast.makeText(GlobalApplication.context, this, Toast.LENGTH_SHORT).show()
}



/**
 * The receiver is a string resource id, and formatArgs fill its placeholders.
 */
fun Int.getString(vararg formatArgs: Any?): String {
    return GlobalApplication.context.getString(this, *formatArgs)
}

/**
 * The passed context only resolves the text, while String.toast always shows it through the
 * application context.
 */
fun @receiver:StringRes Int.toast(context: Context = GlobalApplication.context) {
    context.getString(this).toast()
}

/**
 * 验证基础 URL 格式
 */
fun String.isValidRetrofitBaseUrl(): Boolean {
    if (!startsWith("http://") && !startsWith("https://")) return false
    return try {
        // Malformed input makes URL throw, and the catch turns that into false.
        val host = URL(this).host
        if (host.isNullOrEmpty()) return false
        // This rejects hosts such as ".example.com" or "example.com.".
        if (host.startsWith(".") || host.endsWith(".")) return false
        for (ch in host) {
            if (ch.isWhitespace() || ch == '#' || ch == '?') return false
        }
        true
    } catch (e: Exception) {
        false
    }
}
