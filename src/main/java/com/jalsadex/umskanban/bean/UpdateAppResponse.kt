/*
 * Wraps an update-check reply: message type, version details and a force flag.
 */
package com.jalsadex.umskanban.bean

data class UpdateAppResponse(
    val messageType: Int,
    val data: UpdateAppEntity,
    val isForce: Int
)
