package com.taptap.payment.iap.net

import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.base.network.annotation.RequiresAuthorization
import com.taptap.sdk.retrofit2.http.Body
import com.taptap.sdk.retrofit2.http.GET
import com.taptap.sdk.retrofit2.http.POST
import com.taptap.sdk.retrofit2.http.QueryMap
import com.taptap.sdk.retrofit2.http.Url
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The in-app purchase calls. The path is given per call, and IAPNet decodes the raw answer.
 */
@Module(name = "TapPayment", version = "4.10.9")
@RequiresAuthorization
internal interface IapApiService {
    @GET
    suspend fun get(@Url path: String, @QueryMap queryParams: Map<String, String>): JsonElement

    @POST
    suspend fun post(@Url path: String, @Body body: JsonObject): JsonElement
}
