/*
 * Board list reply whose QR check gives null when the flag is missing, otherwise true only for 1.
 */
package com.jalsadex.umskanban.bean

data class BoardResponse(
    var data: ArrayList<BoardEntity>? = null,
    private val isShowQRcode: Int? //是否显示二维码
) {
    fun isNeedShowQRCode() = isShowQRcode?.run {
        this == 1
    }

}
