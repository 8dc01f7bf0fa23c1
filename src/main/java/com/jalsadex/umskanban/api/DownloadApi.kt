/*
 * Retrofit interface that GETs any absolute URL and emits the raw body through an RxJava
 * Observable; @Streaming avoids buffering large files in memory.
 */
package com.jalsadex.umskanban.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {

    /**
     * 下载，大文件下载
     *
     * @param url 要下载的资源路径
     * @return Observable<ResponseBody>
     */
    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

}
