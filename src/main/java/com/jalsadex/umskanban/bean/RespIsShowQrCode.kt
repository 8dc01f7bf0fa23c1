/*
 * QR code URL plus a private flag that counts as shown only when equal to 1.
 */
package com.jalsadex.umskanban.bean

data class RespIsShowQrCode(
    private val isShowQRcode: Int,
    var qrCodeUrl: String = ""//二维码的URl地址
) {
    fun isShowQrCode() = isShowQRcode == 1
}
