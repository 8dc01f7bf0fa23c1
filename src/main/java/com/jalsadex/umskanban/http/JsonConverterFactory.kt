package com.jalsadex.umskanban.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Gson converters: responses through JsonResponseBodyConverter, request bodies as JSON.
 */
class JsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        private val MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8")

        fun create() = JsonConverterFactory(Gson())
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        JsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> { RequestBody.create(MEDIA_TYPE, gson.toJson(it, type)) }
}
