/*
 * Minimal reply shape that carries only a numeric message type code.
 */
package com.jalsadex.umskanban.bean

data class BaseResponse(val messageType: Int)
