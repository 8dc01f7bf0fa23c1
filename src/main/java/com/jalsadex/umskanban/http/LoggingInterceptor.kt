/*
 * An OkHttp interceptor that logs the scheme, method and URL of each request. It then reads the
 * whole response body into a string and logs it with line breaks removed. A copy of the response
 * is returned with a new body built from that string, because the original body can only be read
 * once.
 */
package com.jalsadex.umskanban.http

import com.jalsadex.umskanban.ktx.logi

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Http请求日志拦截器
 */
class LoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val httpType = if (chain.request().isHttps) "HTTPS" else "HTTP"
        logi { "| $httpType --> ${chain.request().method()} ${chain.request().url()}" }

        val response = chain.proceed(chain.request())
        // The original content type is kept so the rebuilt body reports the same media type.
        val mediaType = response.body()!!.contentType()
        val content = response.body()!!.string()

        // Empty bodies are not logged, but they are still rebuilt and returned.
        if (content.isNotEmpty()) {
            logi { "│ HTTP <-- ${content.replace("\n", "")}" }
        }

        val responseBody = ResponseBody.create(mediaType, content)
        return response.newBuilder().body(responseBody).build()
    }

}
