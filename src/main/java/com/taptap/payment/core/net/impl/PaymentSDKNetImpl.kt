/*
 * Wraps the payment service's HTTP endpoints in Result-returning suspend calls. Each call builds
 * an org.json body, converts it with jsonBody into the kotlinx JsonObject that the service methods
 * take, and runs the request inside execute. execute turns thrown network errors into
 * PaymentException through toPaymentException. Authorization and confirmation pass their execute
 * blocks to retry keyed on ORDER_NOT_APPROVED, and confirmation also bounds all attempts with one
 * overall timeout. The only shared state is the lazily built service.
 */
package com.taptap.payment.core.net.impl

import android.text.TextUtils
import com.taptap.payment.core.api.bean.TapTapQueryInfoRequestBean
import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.iap.net.IAPNet.retry
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.config.TapPaymentConfig
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.common.network.provideRetrofitWithLog
import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

internal class PaymentSDKNetImpl : IPaymentNetExternal {
    /**
     * Built on first use, so baseUrl and TapPaymentConfig.enableLog are read once at that moment
     * and later changes to them have no effect; NONE mode puts no lock around the initializer.
     */
    private val apiService: PaymentApiService by lazy(LazyThreadSafetyMode.NONE) {
        provideRetrofitWithLog(
            baseUrl,
            TapPaymentConfig.enableLog
        ).create(PaymentApiService::class.java)
    }

    /**
     * Takes no arguments and builds no body; like every call here, it reports failure through the
     * returned Result rather than by throwing, except for cancellation.
     */
    override suspend fun getPaymentConfig(): Result<PaymentConfigBean> {
        return execute { apiService.getPaymentConfig() }
    }

    override suspend fun getProviderParams(): Result<ProviderParamsListBean> {
        return execute { apiService.getProviderParams() }
    }

    override suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean> {
        return execute {
            val body = JSONObject().apply {
                // A null merchantId is sent as an empty string, so merchant_id is always present
                // in the trade body, unlike in the confirm, cancel and refund bodies.
                put("merchant_id", createTradeRequestBean.merchantId.orEmpty())
                put("reference_order_id", createTradeRequestBean.referenceOrderId)
                // Sends the enum constant's declared name, so renaming a constant changes what the
                // server receives.
                put("type", createTradeRequestBean.type.name)
                put("method", createTradeRequestBean.method)
                put("method_type", createTradeRequestBean.methodType)
                // Price is serialized to a JSON object; a serialization failure is logged and sent as null
                val price: JSONObject? = try {
                    JSONObject(TapJson.json.encodeToString(createTradeRequestBean.price))
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                // Android's JSONObject.put with a null value removes the key, so a failed price
                // encoding leaves no price field in the body at all.
                put("price", price)
                put("description", createTradeRequestBean.description.orEmpty())
                put("extra", createTradeRequestBean.extra.orEmpty())
                // TextUtils.isEmpty treats null and "" alike, so these optional keys are left out
                // rather than sent empty; a whitespace-only value still passes and is sent.
                if (!TextUtils.isEmpty(createTradeRequestBean.methodHash)) {
                    put("method_hash", createTradeRequestBean.methodHash)
                }
                if (!TextUtils.isEmpty(createTradeRequestBean.deviceData)) {
                    put("device_data", createTradeRequestBean.deviceData)
                }
                if (!TextUtils.isEmpty(createTradeRequestBean.paramsReturnUrl)) {
                    put("params_return_url", createTradeRequestBean.paramsReturnUrl)
                }
            }
            apiService.createTrade(body.jsonBody())
        }
    }

    override suspend fun authorize(
        transactionId: String?,
        paymentNonce: String?
    ): Result<TapTapTransaction> {
        // Any null argument drops its key through put(name, null), so a null nonce produces a body
        // holding only transaction_id.
        return retry(ErrorCode.ORDER_NOT_APPROVED) {
            execute {
                val body = JSONObject().apply {
                    put("transaction_id", transactionId)
                    put("params_nonce", paymentNonce)
                }
                apiService.authorize(body.jsonBody())
            }
        }
    }

    override suspend fun confirmPaid(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?,
        totalTimeout: Long
    ): Result<TapTapTransaction> {
        // Only the case where both are null is rejected here; blank strings pass, and if both are
        // blank the body ends up with at most merchant_id.
        if (transactionId == null && referenceOrderId == null) {
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_PARAMS_ERROR,
                    "Confirm Purchase transactionId and referenceOrderId is null"
                )
            )
        }
        // totalTimeout is in milliseconds and covers every retry together. When it expires,
        // execute rethrows the cancellation, withTimeoutOrNull returns null, and the elvis below
        // reports a timeout. A value of zero or less yields the timeout failure before any request
        // is made.
        return withTimeoutOrNull(totalTimeout) {
            retry(ErrorCode.ORDER_NOT_APPROVED) {
                val result = execute {
                    val body = JSONObject().apply {
                        // isNullOrBlank is stricter than the TextUtils.isEmpty checks used for
                        // trades, so "  " is omitted here.
                        if (!merchantId.isNullOrBlank()) {
                            put("merchant_id", merchantId)
                        }
                        if (!transactionId.isNullOrBlank()) {
                            put("transaction_id", transactionId)
                        }
                        if (!referenceOrderId.isNullOrBlank()) {
                            put("reference_order_id", referenceOrderId)
                        }
                    }
                    apiService.confirmPaid(body.jsonBody())
                }
                // A still-processing transaction fails with ORDER_NOT_APPROVED so that it is retried
                if (result.isSuccess) {
                    val transaction = result.getOrThrow()
                    // Any status other than SUCCESS and PROCESSING ends as ORDER_VERIFY_ERROR,
                    // with the status code put into the message, for example "status:3" when the
                    // code is 3.
                    when (transaction.status) {
                        TapTapTransaction.TransactionState.SUCCESS -> result
                        TapTapTransaction.TransactionState.PROCESSING -> Result.failure(
                            PaymentException(
                                ErrorCode.ORDER_NOT_APPROVED,
                                "Confirm Transaction processing"
                            )
                        )

                        else -> Result.failure(
                            PaymentException(
                                ErrorCode.ORDER_VERIFY_ERROR,
                                "Confirm Transaction status error, status:${transaction.status.code}"
                            )
                        )
                    }
                } else {
                    // A failed request passes through unchanged, so its own error code, not this
                    // status check, is what retry sees.
                    result
                }
            }
        } ?: Result.failure(
            PaymentException(
                ErrorCode.ORDER_VERIFY_ERROR,
                "Confirm Purchase timeout"
            )
        )
    }

    override suspend fun cancel(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        // Unlike confirmPaid, cancellation does no null check and no retry; with all three ids
        // null or blank, an empty "{}" body is still sent.
        return execute {
            val body = JSONObject().apply {
                if (!merchantId.isNullOrBlank()) {
                    put("merchant_id", merchantId)
                }
                if (!transactionId.isNullOrBlank()) {
                    put("transaction_id", transactionId)
                }
                if (!referenceOrderId.isNullOrBlank()) {
                    put("reference_order_id", referenceOrderId)
                }
            }
            apiService.cancel(body.jsonBody())
        }
    }

    override suspend fun refund(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        // Refund builds the same body as cancel and has the same lack of a check: all-empty ids
        // still produce a request with "{}".
        return execute {
            val body = JSONObject().apply {
                if (!merchantId.isNullOrBlank()) {
                    put("merchant_id", merchantId)
                }
                if (!transactionId.isNullOrBlank()) {
                    put("transaction_id", transactionId)
                }
                if (!referenceOrderId.isNullOrBlank()) {
                    put("reference_order_id", referenceOrderId)
                }
            }
            apiService.refund(body.jsonBody())
        }
    }

    override suspend fun queryPayInfo(queryInfoRequestBean: TapTapQueryInfoRequestBean): Result<QueryPayInfoResponseBean> {
        return execute {
            val body = JSONObject().apply {
                // transaction_id is the only key put unconditionally, though a null id still drops
                // it.
                put("transaction_id", queryInfoRequestBean.transactionId)
                if (!TextUtils.isEmpty(queryInfoRequestBean.method)) {
                    put("method", queryInfoRequestBean.method)
                }
                // methodType is only checked for null, so any non-null value, empty or not, is
                // sent.
                if (queryInfoRequestBean.methodType != null) {
                    put("method_type", queryInfoRequestBean.methodType)
                }
                if (!TextUtils.isEmpty(queryInfoRequestBean.methodHash)) {
                    put("method_hash", queryInfoRequestBean.methodHash)
                }
                // When tradePaymentParams is null, the safe call yields null and isEmpty(null) is
                // true, so neither device_data nor params_return_url is added.
                if (!TextUtils.isEmpty(queryInfoRequestBean.tradePaymentParams?.deviceData)) {
                    put("device_data", queryInfoRequestBean.tradePaymentParams?.deviceData)
                }
                if (!TextUtils.isEmpty(queryInfoRequestBean.tradePaymentParams?.returnUrl)) {
                    put("params_return_url", queryInfoRequestBean.tradePaymentParams?.returnUrl)
                }
            }
            apiService.queryPayInfo(body.jsonBody())
        }
    }

    /**
     * Every throwable but a cancellation becomes a failed Result; only TapNetworkException is
     * mapped to PaymentException, others keep their type. Exceptions from building a body inside
     * the block, such as from jsonBody, are caught here too. A cancellation, such as the confirm
     * timeout, is rethrown so that it reaches the caller.
     */
    private suspend fun <T> execute(block: suspend () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Result.failure(
                if (throwable is TapNetworkException) {
                    throwable.toPaymentException()
                } else {
                    throwable
                }
            )
        }
    }

    /**
     * Round-trips through the string form to turn an org.json object into a kotlinx JsonObject. A
     * decode failure is logged and becomes an IllegalArgumentException. Because that exception is
     * not a TapNetworkException, execute returns it as a failure with its original type.
     */
    private fun JSONObject.jsonBody(): JsonObject {
        val content = toString()
        var decoded: JsonObject? = null
        if (content.isNotEmpty()) {
            try {
                decoded = TapJson.json.decodeFromString<JsonObject>(content)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
            }
        }
        return decoded ?: throw IllegalArgumentException("Failed to encode payment request body")
    }

    private fun Throwable.toPaymentException(): PaymentException {
        // The safe cast means a non-network throwable gives a null err; every comparison below is
        // then false, and the code falls to INTERNAL_SERVER_ERROR.
        val err = (this as? TapNetworkException)?.err
        val apiErr = err?.apiErr
        val code = when {
            apiErr == ApiErr.INVALID_TIME -> ErrorCode.TIME_NOT_SYNC
            // Business errors carry the server's numeric code. A code that ErrorCode.fromInt does
            // not recognize becomes NETWORK_ERROR, while a recognized one such as
            // ORDER_NOT_APPROVED keeps its meaning, and this is what lets retry react to it.
            apiErr == ApiErr.ERROR_BUSINESS_ERROR -> ErrorCode.fromInt(err!!.code) ?: ErrorCode.NETWORK_ERROR

            apiErr == ApiErr.INVALID_CLIENT -> ErrorCode.NOT_LOGIN
            // UNKNOWN_ERROR is matched by type, not equality, because it carries its own err
            // string. Only "access_denied" maps to NOT_LOGIN, and every other string maps to
            // INTERNAL_SERVER_ERROR.
            apiErr is ApiErr.UNKNOWN_ERROR -> {
                if (apiErr.err == "access_denied") {
                    ErrorCode.NOT_LOGIN
                } else {
                    ErrorCode.INTERNAL_SERVER_ERROR
                }
            }

            else -> ErrorCode.INTERNAL_SERVER_ERROR
        }
        // The message comes from the server's msg when there is one, then from the throwable's own
        // message, and otherwise is an empty string.
        return PaymentException(code, err?.msg ?: message.orEmpty())
    }
}
