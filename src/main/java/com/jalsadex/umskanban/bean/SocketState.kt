package com.jalsadex.umskanban.bean

/**
 * Callers switching on this enum must cover all three states.
 */
enum class SocketState {
    Success,//连接服务器成功
    Fail,//连接服务器失败
    Connecting //正在连接服务器
}
