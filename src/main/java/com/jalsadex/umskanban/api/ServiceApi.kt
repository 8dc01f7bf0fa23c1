/*
 * Suspend Retrofit calls that need no login, resolved against the client's base URL: one fetches
 * the QR code host, one shortens a URL.
 */
package com.jalsadex.umskanban.api

import com.jalsadex.umskanban.bean.RespHttpQrCodeHost
import retrofit2.http.GET
import retrofit2.http.Query

interface ServiceApi {
    @GET("/API/Mobile/U7/nonLogin/CompanyInfoEvent/GetFormApp")
    suspend fun getQrCodeBaseUrl(): RespHttpQrCodeHost


    @GET("/API/Base/Connector/NonLogin/UrlEvent/ToShortUrl")
    suspend fun toShortUrl(@Query("originalUrl") originalUrl: String) : String

}
