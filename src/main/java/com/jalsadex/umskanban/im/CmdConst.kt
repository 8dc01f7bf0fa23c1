/*
 * Holds integer command codes as compile-time constants, so each use is inlined at the call site.
 * The assigned values run from 100 to 109, with 107 left unassigned.
 */
package com.jalsadex.umskanban.im

object CmdConst {

    const val CMD_UPDATE_APP_MSG = 101

    //界面信息
    const val CMD_BOARD_LIST_INFO = 100

    const val CMD_REFRESH_WEB_VIEW = 102

    //二维码显示状态
    const val CMD_QR_CODE_STATE = 103

    //剩余时间帧
    const val CMD_BOARD_DELAY_INFO = 104

    //设备连接断开数据推送
    const val CMD_DEVICES_CHANGED = 105
    const val CMD_NO_NEWEST_APP = 106

    //心跳回应
    const val CMD_HEART_PONG = 108

    //服务器推送时间戳
    const val CMD_SYSTEM_TIME_MILLIS = 109
}
