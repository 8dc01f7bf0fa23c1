/*
 * Keeps one shared OkHttpClient and one Retrofit instance for creating API service interfaces. The
 * base URL is read from `MMKVUtils` when the object is first used. `updateBaseUrl` builds a new
 * Retrofit on the same client, and only services created after that call use the new address,
 * because each service is bound to the Retrofit that created it.
 */
package com.jalsadex.umskanban.http

import com.jalsadex.umskanban.utils.MMKVUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object HttpHelper {

    private const val DEFAULT_TIMEOUT = 10

    /**
     * Read, write and connect all time out after 10 seconds. Every call passes through
     * `LoggingInterceptor`.
     */
    private var mOkHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        addInterceptor(LoggingInterceptor())
    }.build()

    private var mRetrofit: Retrofit = Retrofit.Builder()
        .addConverterFactory(JsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl(MMKVUtils.getApiUrl())
        .client(mOkHttpClient)
        .build()

    /**
     * This uses whichever Retrofit instance is current at call time.
     */
    fun <T> create(tc: Class<T>): T = mRetrofit.create(tc)


    fun updateBaseUrl(baseUrl: String) {
        mRetrofit = Retrofit.Builder()
            .addConverterFactory(JsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(mOkHttpClient)
            .build()
    }
}
