/*
 * Pairs a numeric message type with its payload carried as a string.
 */
package com.jalsadex.umskanban.bean

data class MessageData(val messageType: Int,
                       val data: String)
