package com.jalsadex.umskanban.bean

/** 新版本更新信息 */
data class UpdateAppEntity(
    val appVersion: Int,
    val appVersionName: String,
    val chineseContent: String,
    val englishContent: String,
    val versionAddress: String? = null
)
