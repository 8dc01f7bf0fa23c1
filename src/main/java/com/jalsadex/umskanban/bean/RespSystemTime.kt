/*
 * Reply wrapping a single Long value in its data field.
 */
package com.jalsadex.umskanban.bean

data class RespSystemTime(
    val data: Long
)
