/*
 * Holds a caught error as a short message plus its detail text.
 */
package com.jalsadex.umskanban.bean

data class AppCatchError(val message: String,
                         val detail: String)
