/*
 * Builds Retrofit response converters that share one Gson. For each declared return type, a
 * JsonResponseBodyConverter is given that Gson and the Gson adapter for the type.
 */
package com.jalsadex.umskanban.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Gson converter for responses, through JsonResponseBodyConverter (the API sends no bodies).
 */
class JsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * Each call makes a new factory around a default-configured Gson.
         */
        fun create() = JsonConverterFactory(Gson())
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        JsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))
}
