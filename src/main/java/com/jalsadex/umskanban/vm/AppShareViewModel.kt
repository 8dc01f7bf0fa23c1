/*
 * Holds app-wide UI state as flows: socket state, the main URL list (seeded from MMKVUtils and
 * also exposed as LiveData), web loading progress, countdown and QR visibility, log card text, and
 * a board list with a position cursor. Switching QR visibility on starts a coroutine that needs a
 * stored API URL. It fetches a base website URL, builds a settings-page link carrying the server
 * URL, MAC and app version, shortens it and publishes the result in qrCodeStr. The board cursor
 * only grows through currentBoardPoiIncrement, and currentBoard maps it onto the list by modulo.
 */
package com.jalsadex.umskanban.vm

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.api.ServiceApi
import com.jalsadex.umskanban.bean.BoardEntity
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.bean.SocketState
import com.jalsadex.umskanban.http.HttpHelper
import com.jalsadex.umskanban.kotlin.getAppVersionName
import com.jalsadex.umskanban.ktx.getShowMsg
import com.jalsadex.umskanban.ktx.getString
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.ktx.logi
import com.jalsadex.umskanban.ktx.toast
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.MMKVUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel

class AppShareViewModel : ViewModel() {
    private val _socketState = MutableStateFlow(SocketState.Connecting)
    val socketState = _socketState.asStateFlow()

    fun updateSocketState(state: SocketState) {
        if (_socketState.value != state) {
            _socketState.tryEmit(state)
        }
    }

    private val _mainUrlList = MutableStateFlow(MMKVUtils.getMainUrlList())
    val mainUrlList = _mainUrlList.asStateFlow()

    val mainUrlListLiveData = _mainUrlList.asLiveData()

    val webLoadingProgress = MutableStateFlow(0)
    val countDownViewShowAble = MutableStateFlow(MMKVUtils.getNeedShowCountDown())

    fun updateMainUrlList(list: MutableList<MainUrlBean>) {
        viewModelScope.launch {
            _mainUrlList.emit(list)
        }
    }

    val logCardText = MutableStateFlow("")


    private val _qrCodeShowAble = MutableStateFlow(false)
    val qrCodeShowAble = _qrCodeShowAble.asStateFlow()

    /**
     * Acts only on a real change, so setting the current value again does not start another QR
     * fetch.
     */
    fun updateQrCodeShowAble(isShow: Boolean) {
        if (_qrCodeShowAble.value != isShow) {
            _qrCodeShowAble.tryEmit(isShow)
            dealQrCodeEndPostEntity(isShow)
        }
    }

    private val _boardEntityList = MutableStateFlow(emptyList<BoardEntity>())
    val boardEntityList = _boardEntityList.asStateFlow()

    /**
     * An empty list is ignored and the previous boards stay in place; a non-empty one resets the
     * cursor so currentBoard starts again at the first entry.
     */
    fun updateBoardEntityList(list: MutableList<BoardEntity>) {
        if (list.isEmpty()) return
        _boardEntityList.tryEmit(list)
        currentBoardPoi = 0
    }
    private var currentBoardPoi = 0

    fun getCurrentBoardPoi(): Int = currentBoardPoi

    fun setCurrentBoardPoi(poi: Int) {
        currentBoardPoi = poi
    }

    fun currentBoardPoiIncrement(): Int {
        return ++currentBoardPoi
    }
    /**
     * Maps the growing cursor onto the list, e.g. cursor 5 with 3 boards gives index 2; a negative
     * cursor gives a negative remainder, which fails the indices check and yields null.
     */
    val currentBoard: BoardEntity?
        get() {
            if (boardEntityList.value.isEmpty()) return null;
            val targetIndex = currentBoardPoi % boardEntityList.value.size
            if (targetIndex in boardEntityList.value.indices) {
                return boardEntityList.value[targetIndex]
            }
            return null
        }

    private fun dealQrCodeEndPostEntity(isShowQrCode: Boolean) {
        viewModelScope.launch {
            _qrCodeShowAble.emit(isShowQrCode)
            // Hiding the QR code stops here, so qrCodeStr keeps the last link.
            if (!isShowQrCode) return@launch

            if (MMKVUtils.getApiUrl().isEmpty()) {
                toast(R.string.toast_qrcode_api_null)
                return@launch
            }

            try {

                val serviceApi = HttpHelper.create(ServiceApi::class.java)
                val urlBean = serviceApi.getQrCodeBaseUrl()
                // A blank host is thrown so it reaches the catch block and is shown as a toast.
                if (urlBean.WebsiteUrl.isEmpty()) throw Exception(getString(R.string.toast_qr_get_host_fail))

                val target = urlBean.WebsiteUrl + "Outer/BoardSetting.html?serverUrl=${MMKVUtils.getApiUrl()}&macAddress=${MMKVUtils.getMac()}&version=${AtyContainer.getTopActivity().getAppVersionName()}"
                logi { "处理前的qrcode: $target" }
                val shortUrl = serviceApi.toShortUrl(target)


                val str =
                    shortUrl.split("\"").firstOrNull { it.startsWith("http") } ?: throw Exception(getString(R.string.toast_qr_get_short_url_fail))
                logi { "处理后的QrCode: $str" }
                _qrCodeStr.emit(str)
            } catch (e: Exception) {
                toast(e.getShowMsg())
                loge { e.getShowMsg() }
            }
        }
    }

    private val _qrCodeStr = MutableStateFlow("")
    val qrCodeStr = _qrCodeStr.asStateFlow()
}
