/*
 * One board item with its URL or picture list, timing values, sort order and name; typeId is
 * compared with the companion constants to pick picture, web page or video.
 */
package com.jalsadex.umskanban.bean

data class BoardEntity(
    val id: Int = 0,
    var url: String? = "",
    var delay: Int = 0,
    var changeTime: Int = 0,
    var sort: Int = 0,
    var duration: Int = 0,
    val picArr: List<String>? = null,
    var typeId: Int = 0,
    var hasReportError: Boolean = false,
    var name: String? = ""

) {
    companion object {
        const val PICTURE_TYPE_ID = 3 //图片类型
        const val WEB_URL_TYPE_ID = 1 //网页类型
        const val VIDEO_TYPE_ID = 2   //视频类型
    }
}
