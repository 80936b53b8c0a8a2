// Stand-in for the TapTap SDK's Retrofit provider (its base modules are not served here): the
// real Retrofit on OkHttp, decoding with TapJson. A server's error answer
// {"error": kind, "code": business code, "msg": text} becomes a TapNetworkException.
package com.taptap.sdk.common.network

import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.common.network.throwable.TapServerError
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

fun provideRetrofitWithLog(baseUrl: String, enableLog: Boolean): Retrofit {
    val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return@Interceptor response
        val text = response.body?.string().orEmpty()
        val body = runCatching { TapJson.json.parseToJsonElement(text).jsonObject }.getOrNull()
        val kind = body?.get("error")?.jsonPrimitive?.contentOrNull ?: "http_${response.code}"
        throw TapNetworkException(
            TapServerError(
                ApiErr.of(kind),
                body?.get("code")?.jsonPrimitive?.intOrNull ?: response.code,
                body?.get("msg")?.jsonPrimitive?.contentOrNull
            )
        )
    })
    if (enableLog) {
        client.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
    }
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client.build())
        .addConverterFactory(TapJson.json.asConverterFactory("application/json".toMediaType()))
        .build()
}
