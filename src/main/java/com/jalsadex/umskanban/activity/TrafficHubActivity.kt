/*
 * Runs a rotating board display inside one fragment container, fed by the list of URLs in the
 * shared view model. When that list holds a WebSocket URL, the activity opens a socket and loads
 * boards and commands from server messages. When it holds only HTTP URLs, each URL becomes a local
 * web board. toggle2IndexBoard maps an ever-growing play position onto the board list and picks a
 * fragment by typeId. It then arms the countdown, whose listener calls it again with the next
 * position. The board list, current position, log text and QR flag all live in mAppShareViewModel.
 */
package com.jalsadex.umskanban.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.bean.BoardEntity
import com.jalsadex.umskanban.bean.BoardResponse
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.bean.ReqDelayBoard
import com.jalsadex.umskanban.bean.RespIsShowQrCode
import com.jalsadex.umskanban.bean.SocketState
import com.jalsadex.umskanban.bean.USyncSocketMessage
import com.jalsadex.umskanban.databinding.ActivityTrafficHubBinding
import com.jalsadex.umskanban.fragment.EmptyFragment
import com.jalsadex.umskanban.fragment.PictureListFragment
import com.jalsadex.umskanban.fragment.SplashFragment
import com.jalsadex.umskanban.fragment.VideoPlayerFragment
import com.jalsadex.umskanban.fragment.WebFailFragment
import com.jalsadex.umskanban.fragment.WebkitViewFragment
import com.jalsadex.umskanban.im.CmdConst
import com.jalsadex.umskanban.im.CmdEntity
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.ktx.logi
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.ktx.logw
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.utils.ScannerGunManager
import com.jalsadex.umskanban.widget.DialogCommon
import com.jalsadex.umskanban.widget.DialogExitApp
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

class TrafficHubActivity : BaseActivity<ActivityTrafficHubBinding>() {

    companion object {
        /**
         * onActivityResult only accepts results carrying this code, and passes their scan text to
         * the web fragment on screen.
         */
        const val REQUEST_CODE = 4352
    }

    override val layoutId: Int = R.layout.activity_traffic_hub

    /**
     * Binds the shared view model and this lifecycle owner into the layout's data binding, then
     * asks for storage permissions.
     */
    override fun ActivityTrafficHubBinding.initView() {
        appVm = mAppShareViewModel
        lifecycleOwner = this@TrafficHubActivity
        requestPermission()
    }

    override fun doBusiness() {
        // The collector runs only while the activity is STARTED, and it starts again on each
        // return to STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mAppShareViewModel.mainUrlList.collect { nextList ->
                    if (lastUrlList == nextList) return@collect
                    lastUrlList = nextList
                    val wsUrls = nextList.filter { urlBean -> urlBean.isWebSocketUrl() }
                    val httpUrls = nextList.filter { urlBean -> urlBean.isHttpUrl() }
                    when {
                        // 1. WebSocket
                        wsUrls.isNotEmpty() -> {
                            // The splash screen stays until a board list message leads to
                            // toggle2IndexBoard.
                            showFragment(SplashFragment())
                            // Both observers are launched before WebSocketWorker.init connects.
                            initSocketMsgObserver()
                            initSocketStateObserver()
                            WebSocketWorker.init(wsUrls.first().url)
                        }
                        // 2. Http
                        httpUrls.isNotEmpty() -> {
                            // In HTTP mode the state observer is cancelled and the socket is
                            // closed, so a Success state can no longer request boards.
                            socketStateJob?.cancel()
                            WebSocketWorker.disconnect()
                            // Each URL becomes a web board named after itself, using its time as
                            // the change time. For example, two URLs give a two-board rotation
                            // that starts at position 0.
                            val httpBoardEntityList =
                                httpUrls.map { httpUrl ->
                                    BoardEntity(
                                        name = httpUrl.url,
                                        changeTime = httpUrl.time,
                                        typeId = BoardEntity.WEB_URL_TYPE_ID,
                                        url = httpUrl.url
                                    )
                                }
                            mAppShareViewModel.updateBoardEntityList(httpBoardEntityList.toMutableList())
                            // The QR code is hidden in HTTP mode, since no server message can set
                            // it.
                            mAppShareViewModel.updateQrCodeShowAble(false)
                            toggle2IndexBoard(0)
                        }
                    }
                }
            }
        }
    }

    private fun requestPermission() {
        // The result is false if either permission is denied. The dialog that follows cannot be
        // dismissed and only offers to close every activity.
        RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { it ->
                if (!it) {
                    DialogCommon(this).apply {
                        show()
                        title(getString(R.string.dialog_title_attention))
                        message(getString(R.string.splash_request_permissions))
                        positiveButton(getString(R.string.dialog_exit_now)) {
                            AtyContainer.finishAllActivity()
                        }
                        cancelableAndTouch(false)
                    }
                }
            }
    }

    /**
     * Holds the collector of socket states, so a new connection can cancel the old one.
     */
    private var socketStateJob: Job? = null
    private fun initSocketStateObserver() {
        // Cancelling first leaves a single state collector, so one Success does not send duplicate
        // requests.
        socketStateJob?.cancel()
        socketStateJob = lifecycleScope.launch {
            mAppShareViewModel.socketState.collect { socketState ->
                when (socketState) {
                    SocketState.Connecting -> mAppShareViewModel.logCardText.tryEmit(getString(R.string.socket_connecting))
                    SocketState.Success -> {
                        mAppShareViewModel.logCardText.tryEmit(getString(R.string.socket_connect_success))
                        // On Success the requests go out on the IO dispatcher. When auto time sync
                        // is on, the time request is sent first, with a 100 ms gap before the
                        // board list request.
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (MMKVUtils.getAutoSyncSystemTime()) {
                                WebSocketWorker.sendMsg(CmdEntity.GetSystemTime())
                                delay(100)
                            }
                            WebSocketWorker.sendMsg(CmdEntity.BoardList(this@TrafficHubActivity))
                        }
                    }
                    SocketState.Fail -> {
                        mAppShareViewModel.logCardText.tryEmit(getString(R.string.socket_connect_error))
                    }
                }
            }
        }
    }

    /**
     * The last URL list acted on, compared against each new emission.
     */
    private var lastUrlList: List<MainUrlBean> = emptyList()

    /**
     * Holds the socket message collector, so a new connection can replace it.
     */
    private var socketMsgJob: Job? = null
    private fun initSocketMsgObserver() {
        // Only one message collector is kept, so each server message is handled once.
        socketMsgJob?.cancel()
        socketMsgJob = lifecycleScope.launch {
            WebSocketWorker.msgFlow.collect { response ->
                when (response.messageType) {
                    // 加载板块
                    CmdConst.CMD_BOARD_LIST_INFO -> {
                        // The QR flag is applied only when the server sends one. Boards are sorted
                        // by their sort field in ascending order before they replace the list.
                        mGson.fromJson(response.data, BoardResponse::class.java).apply {
                            isNeedShowQRCode()?.let {
                                mAppShareViewModel.updateQrCodeShowAble(it)
                            }
                            data?.let {
                                val boardEntityList = it.sortedBy { subIt -> subIt.sort }.toMutableList()
                                mAppShareViewModel.updateBoardEntityList(boardEntityList)
                            }
                        }
                        // This runs even when data is null, so the board list already held, or the
                        // empty screen, is shown from position 0.
                        toggle2IndexBoard(0)
                    }
                    // 更新二维码展示状态
                    CmdConst.CMD_QR_CODE_STATE -> {
                        // A QR state message only flips the flag and leaves the board rotation
                        // alone.
                        mGson.fromJson(response.data, RespIsShowQrCode::class.java).apply {
                            mAppShareViewModel.updateQrCodeShowAble(this.isShowQrCode())
                        }
                    }
                    // 事件控制
                    CmdConst.CMD_BOARD_DELAY_INFO -> {
                        // The content field holds a second JSON string, which is parsed again into
                        // the actual command.
                        val actionReturn =
                            mGson.fromJson(response.data, ReqDelayBoard::class.java)
                        val message =
                            mGson.fromJson(actionReturn.content, USyncSocketMessage::class.java)
                        // 业务处理
                        // 1. 增加倒计时
                        if (message.isDelayBoardType) {
                            val updateBoardInfo = message.getDelayBoardInfo()
                            val boardId = updateBoardInfo.first
                            val delayTime = updateBoardInfo.second
                            // boardId is a board's id, not a list position. An id that is not
                            // found is ignored.
                            if (boardId > 0) mAppShareViewModel.boardEntityList.value.indexOfFirst { subEntity -> subEntity.id == boardId }
                                .let { judgeIndex ->
                                    if (judgeIndex >= 0) {
                                        toggle2IndexBoard(judgeIndex)
                                    }
                                }
                            // Only a positive delay is added to the running countdown.
                            if (delayTime > 0) binding.trafficCountDown.addDelayTime(
                                delayTime
                            )
                        }
                        // 2. 屏幕接力
                        else if (message.isScreenCopyType) {
                            // The first value is the URL to relay and the second is the countdown
                            // time.
                            val copyInfo = message.getScreenCopyInfo()
                            val copyUrl = copyInfo.first
                            val time = copyInfo.second
                            loge { "检查：$copyUrl , $time" }
                            // 渲染
                            if (copyUrl.startsWith("http")) {
                                showFragment(getWebViewFragment(copyUrl))
                            } else {
                                showFragment(WebFailFragment.newInstance(getString(R.string.main_center_board_url_error)))
                            }
                            // 开始动态倒计时
                            binding.trafficCountDown.startCountDown(time)
                        }
                    }
                }
            }
        }
    }

    /**
     * The index is a play position that keeps growing past the list size. The remainder picks the
     * board, and the quotient counts finished rounds.
     */
    private fun toggle2IndexBoard(index: Int) {
        // With no boards, the device's MAC and IPv4 address are shown in the log card so the board
        // can be matched to its device. The countdown is left as it was.
        if (mAppShareViewModel.boardEntityList.value.isEmpty()) {
            showFragment(EmptyFragment())
            mAppShareViewModel.logCardText.tryEmit(getString(R.string.error_list_not_board, MMKVUtils.getMac(), MMKVUtils.getIpV4Address()))
            return
        }

        // Clears the log text and web progress left over from the previous board.
        mAppShareViewModel.logCardText.tryEmit("")
        mAppShareViewModel.webLoadingProgress.tryEmit(0)

        mAppShareViewModel.setCurrentBoardPoi(max(0, index))
        // 进入新一轮轮播时，每 5 轮检查一次看板是否有异常上报
        val lastRound =
            (mAppShareViewModel.getCurrentBoardPoi() - 1) / mAppShareViewModel.boardEntityList.value.size
        // Example with 3 boards: at position 3, lastRound = 2/3 = 0 and judgeRound = 1, so a new
        // round begins. At position 15, 14/3 = 4 and 15/3 = 5, and 5 % 5 == 0 triggers the check.
        // At position 0, (0-1)/3 truncates to 0, so no round is counted.
        val judgeRound =
            mAppShareViewModel.getCurrentBoardPoi() / mAppShareViewModel.boardEntityList.value.size
        if (lastRound != judgeRound) {
            logi { "进行下一次轮播, 距离检测正常状态还有${5 - judgeRound % 5}轮" }
            if (judgeRound % 5 == 0) {
                // 检测板块是否 [reportError]
                val reportedBoard =
                    mAppShareViewModel.boardEntityList.value.firstOrNull { it.hasReportError }
                logi { if (reportedBoard == null) "所有看板均正常" else "当前有看板异常" }
                // A command with an empty string and null is sent only when no board has
                // hasReportError set.
                if (reportedBoard == null) {
                    WebSocketWorker.postErrorMsgCommand("", null)
                }
            }
        }

        // Example: position 7 with 3 boards selects the board at index 1.
        val judgeIndex = index % mAppShareViewModel.boardEntityList.value.size
        val board = mAppShareViewModel.boardEntityList.value[judgeIndex]

        logw { "当前播放看板, Poi: ${judgeIndex + 1}, name: ${board.name}" }

        when (board.typeId) {
            // The web fragment is created without a URL, unlike the screen relay, which passes
            // one.
            BoardEntity.WEB_URL_TYPE_ID -> showFragment(getWebViewFragment())
            BoardEntity.VIDEO_TYPE_ID -> showFragment(VideoPlayerFragment())
            BoardEntity.PICTURE_TYPE_ID -> showFragment(PictureListFragment())
            // 跳过
            else -> {
                // An unknown typeId is not shown. Play moves on to the next position instead, when
                // the list holds a board that can be shown.
                if (mAppShareViewModel.boardEntityList.value.any { it.typeId in BoardEntity.WEB_URL_TYPE_ID..BoardEntity.PICTURE_TYPE_ID })
                    toggle2IndexBoard(mAppShareViewModel.currentBoardPoiIncrement())
                // Returning skips the countdown setup below, so when no board can be shown the
                // rotation stops at this point.
                return
            }
        }

        // 启动倒计时切换下一个 ，倒计时时间大于0
        if (board.changeTime > 0) {
            binding.trafficCountDown.apply {
                startCountDown(board.changeTime)
                // The listener is set again on every switch. When a countdown ends, the position
                // advances and this method runs again, which keeps the rotation going.
                setCountDownListener {
                    toggle2IndexBoard(mAppShareViewModel.currentBoardPoiIncrement())
                }
            }
        } else {
            binding.trafficCountDown.stopCountDown()
        }
        // Asks the runtime for a garbage collection after every board switch.
        Runtime.getRuntime().gc()
    }

    fun showFragment(f: Fragment) {
        // commitAllowingStateLoss lets switches that come from timers or socket messages go
        // through even after state is saved, but such a switch may be lost if the activity is
        // recreated.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flFragmentContainer, f)
            .commitAllowingStateLoss()
    }

    /**
     * 当前看板没有切换时间时，5 秒后重新加载当前看板
     */
    fun refreshIfPageIsForever() {
        // Acts only when a current board exists and has no change time. It then reloads the same
        // position after 5 seconds in lifecycleScope, and that reload is cancelled if the activity
        // is destroyed.
        mAppShareViewModel.currentBoard?.let {
            // 单网页页面，没有延迟
            if (it.changeTime <= 0) {
                lifecycleScope.launch {
                    delay(5000)
                    toggle2IndexBoard(mAppShareViewModel.getCurrentBoardPoi())
                }
            }
        }
    }

    private fun getWebViewFragment(url: String? = null): Fragment {
        return WebkitViewFragment.newInstance(url)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Only key-down events go to the scanner manager. Normal dispatch still follows, so
            // views receive the keys too.
            ScannerGunManager.getInstance().dispatchKeyEvent(event.keyCode, event)
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first press of Back opens the exit dialog and returns false. Repeats from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            DialogExitApp(this).show()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // The countdown resumes when the activity becomes visible and pauses in onStop, so it does
        // not keep running while hidden.
        binding.trafficCountDown.onResume()
    }

    override fun onStop() {
        super.onStop()
        binding.trafficCountDown.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && data != null) {
            val bundle = data.extras ?: return
            // Only result_type 1 with a non-null result_string is forwarded, and only if the
            // fragment on screen is a WebkitViewFragment.
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                result?.let {
                    (supportFragmentManager.findFragmentById(R.id.flFragmentContainer) as? WebkitViewFragment)?.onWebViewOnScanQrCode(result)
                }
            }
        }
    }

}
