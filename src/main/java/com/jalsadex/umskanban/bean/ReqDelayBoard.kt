package com.jalsadex.umskanban.bean

/**
 * Outer message of event control (104); content is a JSON string parsed again as USyncSocketMessage.
 */
data class ReqDelayBoard(val content: String)
