/*
 * Keeps one WebSocket connection to the address given to init and keeps it alive with a coroutine
 * loop. Every 20 seconds the loop sends a heartbeat while the state shared through
 * AppShareViewModel is Success, and calls init again when that state is Fail. init always stops
 * the old loop and client before it builds new ones. Incoming text is parsed as a BaseResponse:
 * system-time messages set the device clock, heartbeat pongs are dropped, and every other type is
 * emitted on msgFlow. The client callbacks move the shared state between Connecting, Success and
 * Fail, and the loop acts on it.
 */
package com.jalsadex.umskanban.im

import com.google.gson.Gson
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.activity.SettingActivity
import com.jalsadex.umskanban.bean.AppCatchError
import com.jalsadex.umskanban.bean.BaseResponse
import com.jalsadex.umskanban.bean.MessageData
import com.jalsadex.umskanban.bean.RespSystemTime
import com.jalsadex.umskanban.bean.SocketState
import com.jalsadex.umskanban.ktx.getString
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.ktx.logi
import com.jalsadex.umskanban.ktx.toast
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.DateUtils
import com.jalsadex.umskanban.utils.LogManageUtils.writeBusinessLog
import com.jalsadex.umskanban.vm.AppShareViewModel
import java.net.URI
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object WebSocketWorker : KoinComponent {

    val appViewModel by inject<AppShareViewModel>()
    private val mGson by inject<Gson>()
    /**
     * Parent job of the heartbeat loop; startHeart replaces it and disconnect cancels it, which
     * ends the loop at its next delay.
     */
    private var heartJob: CompletableJob = Job()
    private const val HEART_BEAT_RATE = 20000L

    const val CONNECT_TIMEOUT = 15000L

    /**
     * Serialized once when the object is created and reused for every heartbeat.
     */
    private val heartAliveData = mGson.toJson(CmdEntity.SocketHeart())
    /**
     * With no replay, a message emitted while nobody collects is lost, and once the 10 extra slots
     * are full behind a slow collector, tryEmit drops the message and returns false.
     */
    private val _msgSharedFlow = MutableSharedFlow<MessageData>(extraBufferCapacity = 10)
    val msgFlow: SharedFlow<MessageData> = _msgSharedFlow
    private var mClient: WebSocketClient? = null
    /**
     * Kept so the heartbeat loop can reconnect to the same address after a failure.
     */
    private var mConnectAddress = ""

    /**
     * If URI.create rejects the address, the catch prints the error before startHeart runs, so no
     * loop exists to retry.
     */
    fun init(address: String) {
        mConnectAddress = address
        try {
            disconnect()
            initSocketClient(address)
            startHeart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startHeart() {
        heartJob = Job()
        try {
            CoroutineScope(heartJob).launch(Dispatchers.IO) {
                while (isActive) {
                    // Waiting first gives a fresh connection, with its 15 s connect timeout, time
                    // to reach Success or Fail before the first check.
                    delay(HEART_BEAT_RATE)
                    logi { "[Server] 心跳包连接状态: ${appViewModel.socketState.value}" }
                    when (appViewModel.socketState.value) {
                        SocketState.Fail -> {
                            // Reconnects from inside this loop. init() cancels heartJob, which is
                            // the job running this loop, so the loop ends at its next delay while
                            // startHeart() launches a fresh one.
                            init(mConnectAddress)
                        }
                        SocketState.Success -> {
                            try {
                                mClient?.send(heartAliveData)
                            } catch (e: Exception) {
                                writeBusinessLog("[心跳发生了异常] ${e.message}")
                            }
                        }
                        // Nothing to do until onOpen, onClose or onError moves the state on.
                        SocketState.Connecting -> {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            heartJob.cancel()
            startHeart()
        }
    }


    private fun initSocketClient(address: String) {
        val uri = URI.create(address)
        logi { "正在连接服务器: $address" }
        appViewModel.updateSocketState(SocketState.Connecting)
        // Uses the RFC 6455 draft, no extra headers and a connect timeout of 15000 ms.
        mClient = object : WebSocketClient(uri, Draft_6455(), null, CONNECT_TIMEOUT.toInt()) {
            override fun onOpen(handshakedata: ServerHandshake) {
                writeBusinessLog(
                    "[Server网络正常] 连接成功, " +
                            "${handshakedata.httpStatus}, ${handshakedata.httpStatusMessage}"
                )
                appViewModel.updateSocketState(SocketState.Success)
            }

            override fun onMessage(message: String) {
                writeBusinessLog("[Server<--] $message")

                try {
                    // messageType picks the branch; the time message is then parsed a second time
                    // into its own type.
                    val msgBase = mGson.fromJson<BaseResponse>(message, BaseResponse::class.java)
                    when (msgBase.messageType) {
                        CmdConst.CMD_SYSTEM_TIME_MILLIS -> {
                            val systemTime = mGson.fromJson<RespSystemTime>(
                                message, RespSystemTime::class.java
                            )
                            // Returns whether the clock was set, which picks the success or
                            // failure toast.
                            val state = DateUtils.setSystemCurrentTime(systemTime.data)
                            // The toast shows only when the settings screen is on top, and is
                            // posted to Main because this callback runs on the client's own
                            // thread.
                            if (AtyContainer.getTopActivitySafe() is SettingActivity) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    toast(
                                        if (state) getString(R.string.settings_sync_success)
                                        else getString(R.string.settings_sync_fail)
                                    )
                                }
                            }
                        }

                        CmdConst.CMD_HEART_PONG -> {
                            // 接收心跳包
                        }

                        else -> {
                            _msgSharedFlow.tryEmit(
                                MessageData(
                                    msgBase.messageType, message
                                )
                            )
                        }
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                writeBusinessLog("[Server网络异常] Socket关闭 code:$code, reason:$reason, 远端关闭:$remote")
                // Marks the link as failed, and the heartbeat loop then reconnects. A client that a
                // newer one replaced leaves the state alone.
                if (mClient == null || mClient === this) appViewModel.updateSocketState(SocketState.Fail)
            }

            override fun onError(e: Exception) {
                e.printStackTrace()
                // Uses the same guard as onClose, so errors from a replaced client don't mark the
                // new link failed.
                if (mClient == null || mClient === this) appViewModel.updateSocketState(SocketState.Fail)
                loge { "[Server] Socket异常 ${e.message}" }
            }
        }
        // connect() returns at once in Java-WebSocket; the result arrives later through onOpen,
        // onError or onClose.
        mClient!!.connect()
    }

    /**
     * @param entity 当前指令对象内容
     */
    fun sendMsg(entity: CmdEntity): Boolean {
        val msg = mGson.toJson(entity)
        // Fails during Connecting as well as before init or after disconnect, so callers must
        // check the returned Boolean.
        if (mClient == null || !mClient!!.isOpen) {
            writeBusinessLog(
                "[Server-->] 发送指令失败, Socket处于关闭或者为初始化状态, ${entity.messageType}"
            )
            return false
        }
        mClient?.send(msg)
        writeBusinessLog("[Server-->] CMD:${entity.messageType}, Data:$msg")
        return true
    }


    /**
     *  上报异常信息
     */
    fun postErrorMsgCommand(excDetail: String?, boardName: String?) {
        // The flag is 1 for a null or empty detail and 0 otherwise.
        val isNull = if (excDetail.isNullOrEmpty()) 1 else 0
        // A detail of 2000 characters or more is cut to its first 1999, so 2500 characters become
        // 1999, while a 1999-character detail is sent whole.
        if (!excDetail.isNullOrEmpty() && excDetail.length >= 2000) {
            sendMsg(CmdEntity.BoardErrorMsg(excDetail.substring(0, 1999), isNull, boardName ?: ""))
        } else {
            sendMsg(CmdEntity.BoardErrorMsg(excDetail ?: "", isNull, boardName ?: ""))
        }
    }

    fun postAppErrorMsgCommand(message: String, detail: String, boardName: String?) {
        // The error is wrapped as JSON before the length cap applies, and the result of sendMsg is
        // discarded, so a failed send goes unreported.
        postErrorMsgCommand(Gson().toJson(AppCatchError(message, detail)), boardName)
    }


    /**
     * Cancelling the heartbeat first stops the loop from reconnecting; closing is asynchronous, so
     * the old client's onClose may still see mClient null and set Fail.
     */
    fun disconnect() {
        heartJob.cancel()
        mClient?.close()
        mClient = null
    }
}
