/*
 * Reply type of the QR code base URL request, carrying one website URL.
 */
package com.jalsadex.umskanban.bean

data class RespHttpQrCodeHost(
    val WebsiteUrl: String = ""
)
