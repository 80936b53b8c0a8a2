/*
 * Declares the checkout network calls as a Retrofit-style interface of suspend functions, each
 * bound to a path under /checkout/v1. The two GET calls take no body and return configuration or
 * provider parameters. The six POST calls send a caller-built JsonObject and decode the reply into
 * a response bean or a TapTapTransaction.
 */
package com.taptap.payment.core.net.impl

import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.base.network.annotation.RequiresAuthorization
import com.taptap.sdk.retrofit2.http.Body
import com.taptap.sdk.retrofit2.http.GET
import com.taptap.sdk.retrofit2.http.POST
import kotlinx.serialization.json.JsonObject

@Module(name = "TapPayment", version = "4.10.9")
@RequiresAuthorization
interface PaymentApiService {
    @GET("/checkout/v1/payments-config")
    suspend fun getPaymentConfig(): PaymentConfigBean


    @GET("/checkout/v1/params")
    suspend fun getProviderParams(): ProviderParamsListBean


    /**
     * The body is a ready-made JsonObject, so the fields sent are whatever the caller put into it.
     */
    @POST("/checkout/v1/create")
    suspend fun createTrade(@Body request: JsonObject): CreateTradeResponseBean

    /**
     * Authorize, confirm, cancel and refund all decode their reply into the same TapTapTransaction
     * type.
     */
    @POST("/checkout/v1/authorize")
    suspend fun authorize(@Body body: JsonObject): TapTapTransaction

    @POST("/checkout/v1/confirm")
     suspend fun confirmPaid(@Body body: JsonObject): TapTapTransaction

    /**
     * Posts to the pay path and decodes the reply into QueryPayInfoResponseBean rather than a
     * transaction.
     */
    @POST("/checkout/v1/pay")
    suspend fun queryPayInfo(@Body body: JsonObject): QueryPayInfoResponseBean

    @POST("/checkout/v1/cancel")
    suspend fun cancel(@Body body: JsonObject): TapTapTransaction

    @POST("/checkout/v1/refund")
    suspend fun refund(@Body body: JsonObject): TapTapTransaction
}
