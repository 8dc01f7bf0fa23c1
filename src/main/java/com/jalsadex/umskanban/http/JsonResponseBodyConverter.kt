/*
 * Converts a Retrofit response body into `T` with a Gson `TypeAdapter`. It fails when any content
 * follows the first JSON value.
 */
package com.jalsadex.umskanban.http

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter

class JsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // `use` closes the body whether reading succeeds or throws.
        value.use {
            val jsonReader = gson.newJsonReader(value.charStream())
            val result = adapter.read(jsonReader)
            // After one value has been read, the reader must be at the end of the document. Any
            // further token leads to a `JsonIOException` and is not silently ignored.
            when (jsonReader.peek()) {
                JsonToken.END_DOCUMENT -> return result
                else -> throw JsonIOException("JSON 格式不完整.")
            }
        }
    }

}
