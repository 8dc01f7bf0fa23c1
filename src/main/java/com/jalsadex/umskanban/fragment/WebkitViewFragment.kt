/*
 * Shows a web page in a WebView that is built in code and placed inside a FrameLayout. The page
 * address comes from the fragment arguments, or else from the current board in the shared view
 * model. Load progress goes to that view model. A failed load is reported once per board over the
 * web socket worker, and the hosting activity is switched to a failure fragment. JavaScript alerts
 * become toasts, and full-screen custom views are added to the WebView. `initWebView` registers
 * the fragment as a scan listener and `onDestroy` removes it, and each scan result is passed into
 * the page through `returnMsgFromApp`.
 */
package com.jalsadex.umskanban.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.ktx.formatWebContainer
import com.jalsadex.umskanban.ktx.logi
import com.jalsadex.umskanban.ktx.logv
import com.jalsadex.umskanban.ktx.logw
import com.jalsadex.umskanban.ktx.toast
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.ScannerGunManager
import com.jalsadex.umskanban.utils.web.AppWebViewClient
import com.jalsadex.umskanban.vm.AppShareViewModel

import org.koin.android.ext.android.inject

class WebkitViewFragment : Fragment(), ScannerGunManager.OnScanListener {

    private var mLoadUrl: String? = null
    private val mAppShareViewModel by inject<AppShareViewModel>()

    companion object {
        private const val ARG_LOAD_URL = "url"

        @JvmStatic
        fun newInstance(url: String? = null) = WebkitViewFragment().apply {
            if (url != null) {
                arguments = Bundle().apply {
                    putString(ARG_LOAD_URL, url)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mLoadUrl = it.getString(ARG_LOAD_URL)
        }
    }

    /**
     * 动态创建WebView
     */
    private val mWebView: WebView by lazy { WebView(AtyContainer.getTopActivity()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading `mWebView` here is its first access, so the lazy WebView is created now with the
        // top activity as its context, not the inflater's context.
        return FrameLayout(AtyContainer.getTopActivity()).apply {
            this@apply.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this@apply.addView(mWebView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The clients must be set up before any `loadUrl` call so that progress and errors from
        // the first navigation reach them.
        initWebView()
        //加载Url
        if (mLoadUrl != null) {
            mWebView.loadUrl(mLoadUrl!!)
        } else {
            // If there is neither an argument url nor a current board url, nothing is loaded and
            // the WebView stays blank.
            val url = mAppShareViewModel.currentBoard?.url
            if (url != null) {
                mWebView.loadUrl(url)
            }
        }
    }


    private fun initWebView() {
        mWebView.formatWebContainer(AtyContainer.getTopActivity())
        // When a load fails, the error is reported once for the board and the activity shows
        // `WebFailFragment` with the error text. The activity is also asked to refresh, loading is
        // stopped and the published progress is reset to 0.
        mWebView.webViewClient = AppWebViewClient { url, desc ->
            postAppErrorMsg("当前看板加载失败，请检查。", "url: $url, $desc")
            (activity as? TrafficHubActivity)?.showFragment(
                WebFailFragment.newInstance(getString(R.string.main_center_board_error) + "\n" + desc)
            )
            (activity as? TrafficHubActivity)?.refreshIfPageIsForever()
            mWebView.apply {
                this.stopLoading()
                mAppShareViewModel.webLoadingProgress.tryEmit(0)
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {

            // These hold the view currently shown through `onShowCustomView` so that
            // `onHideCustomView` can undo it.
            private var callback: CustomViewCallback? = null
            private var customView: View? = null

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                logv { "网页加载进度 :${newProgress}%" }
                mAppShareViewModel.webLoadingProgress.tryEmit(newProgress)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Returning true marks the alert as handled, so no native dialog is shown.
                // Cancelling the `JsResult` lets the page's `alert()` call return.
                if (message != null) {
                    toast(message)
                }
                if (result != null) {
                    result.cancel()
                }
                return true
            }

            override fun onShowCustomView(v: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(v, callback)
                // The custom view, such as full-screen video content, is added as a child of the
                // WebView itself and not of the fragment's FrameLayout.
                mWebView.addView(v)

                // Kept so onHideCustomView can remove the view and tell WebView it is gone.
                customView = v
                this.callback = callback
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                mWebView.removeView(customView)
                customView = null
                if (callback != null) {
                    callback?.onCustomViewHidden()
                }
            }
        }
        // The listener registered here is removed in `onDestroy`, which keeps later scans from
        // reaching a destroyed WebView.
        ScannerGunManager.getInstance().setScanListener(this)
    }

    private fun postAppErrorMsg(msg: String, detail: String) {
        // Reporting happens at most once per board. The first failure sets `hasReportError` and
        // sends the message, and later failures for the same board only log a warning.
        val board = mAppShareViewModel.currentBoard ?: return
        if (board.hasReportError) {
            logw { "已经上报过异常，此次不上报" }
        } else {
            board.hasReportError = true
            WebSocketWorker.postAppErrorMsgCommand(msg, detail, board.name)
        }
    }

    /**
     * 转义后作为JS单引号字符串参数传入
     */
    private fun String.toJsArg(): String =
        replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * 二维码识别结果回传给页面 (►◡◄)!!
     */
    fun onWebViewOnScanQrCode(code: String) {
        logi { "回传Web二维码扫描结果-> $code" }
        // `toJsArg` escapes backslashes first, then quotes and line breaks, so escapes added later
        // are not doubled. For example, `ab'c` becomes `ab\'c` and stays inside the single-quoted
        // JS argument.
        mWebView.loadUrl("javascript:returnMsgFromApp('QrCode','${code.toJsArg()}')")
    }


    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent before it is destroyed.
        if (mWebView.parent != null) {
            (mWebView.parent as ViewGroup).removeView(mWebView)
        }
        mWebView.stopLoading()
        mWebView.run {
            // JavaScript is turned off and history, content and child views are cleared before
            // `destroy()`, so nothing runs during teardown.
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        ScannerGunManager.getInstance().removeScanListener(this)
        logi { "WebView 执行销毁" }
    }

    override fun onResult(code: String) {
        // Each scan code is sent to the page twice, tagged `nfc` and then `DeviceScan`, so both
        // page handlers receive the same value.
        mWebView.loadUrl("javascript:returnMsgFromApp('nfc','${code.toJsArg()}')")
        mWebView.loadUrl("javascript:returnMsgFromApp('DeviceScan','${code.toJsArg()}')")
    }
}
