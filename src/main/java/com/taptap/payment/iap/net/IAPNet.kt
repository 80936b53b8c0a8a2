/*
 * Wraps the payment server's product and order endpoints in suspend calls that return a Result
 * instead of throwing. Each endpoint builds query parameters or a JSON body, sends it through one
 * shared Retrofit service, and decodes the returned JsonElement into a bean through execute and
 * decode. Network errors surface as PaymentException, while decode and body failures surface as
 * IllegalArgumentException. Orders.get adds polling on top: it pairs retry with a total timeout
 * and turns unpaid order states into retryable failures until the order reads as paid or
 * completed.
 */
package com.taptap.payment.iap.net

import android.text.TextUtils
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.checkout.net.bean.UnfinishedOrderListBean
import com.taptap.payment.iap.api.bean.ProductDetailListBean
import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.config.TapPaymentConfig
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.sdk.common.network.provideRetrofitWithLog
import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject

internal object IAPNet {

    /**
     * Built once, on first use, from baseUrl and the config's log flag; every request in this
     * object goes through this instance.
     */
    private val apiService: IapApiService by lazy(LazyThreadSafetyMode.NONE) {
        provideRetrofitWithLog(baseUrl, TapPaymentConfig.enableLog)
            .create(IapApiService::class.java)
    }

    // 最多请求 4 次；遇到 retryError 或 IO 异常时按指数退避延迟（1 秒起，最多 2 秒），成功即返回
    suspend fun <T> retry(
        retryError: ErrorCode? = null,
        httpExecuteFunc: suspend () -> Result<T>
    ): Result<T> {
        // The delay doubles after each retryable failure and is capped, so the waits run 1000,
        // then 2000, then 2000 ms. The fourth attempt never waits, because it < maxRetries - 1 is
        // false when it = 3.
        var currentDelay = 1000L
        val maxDelay = 2000L
        val factor = 2.0
        val maxRetries = 4
        var lastResult: Result<T>? = null
        repeat(maxRetries) {
            val result = httpExecuteFunc()
            val exception = result.exceptionOrNull()
            if (exception != null) {
                // A match needs both a PaymentException and a code equal to retryError; with
                // retryError null, only an IOException triggers a wait.
                val shouldRetry = (retryError != null &&
                        exception is PaymentException &&
                        exception.code == retryError) ||
                        exception is IOException
                if (shouldRetry && it < maxRetries - 1) {
                    delay(currentDelay)
                    currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
                }
            }
            // Each attempt overwrites lastResult, so after four failures the caller gets the last
            // one; the fallback failure below only covers lastResult still being null.
            lastResult = result
            if (result.isSuccess) return result
        }
        return lastResult
            ?: Result.failure(PaymentException(ErrorCode.NETWORK_ERROR, "Network error"))
    }

    /**
     * Every failure but a cancellation comes back as Result.failure and is never thrown. Network
     * errors are mapped to PaymentException, and any other exception, such as a decode failure,
     * passes through unchanged. A cancellation, such as the get timeout, is rethrown.
     */
    private suspend inline fun <T> execute(block: suspend () -> T): Result<T> {
        // runCatching also catches CancellationException, which is why it is checked and rethrown
        // on the next lines instead of being wrapped.
        val result = runCatching { block() }
        val exception = result.exceptionOrNull() ?: return result
        if (exception is CancellationException) throw exception
        return Result.failure(
            if (exception is TapNetworkException) exception.toPaymentException() else exception
        )
    }

    /**
     * Inline and reified, so T's class is known at runtime for both the decoder and the error
     * message. A null element and a decode error both end in IllegalArgumentException, but only
     * the decode error is logged.
     */
    private inline fun <reified T> decode(data: JsonElement?): T {
        var decoded: T? = null
        if (data != null) {
            try {
                decoded = TapJson.json.decodeFromJsonElement<T>(data)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
            }
        }
        return decoded
            ?: throw IllegalArgumentException("Failed to decode IAP response as ${T::class.java.name}")
    }

    /**
     * Bridges org.json to kotlinx.serialization by printing the JSONObject and parsing the text
     * back. A parse failure is logged, and then requireNotNull throws IllegalArgumentException,
     * which execute returns as a failure when this runs inside its block.
     */
    private fun jsonBody(body: JSONObject): JsonObject {
        val text = body.toString()
        var parsed: JsonObject? = null
        if (text.isNotEmpty()) {
            try {
                parsed = TapJson.json.decodeFromString<JsonObject>(text)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
            }
        }
        return requireNotNull(parsed)
    }

    /**
     * Chooses an ErrorCode from the ApiErr of a TapNetworkException; any other throwable, or an
     * ApiErr not matched below, becomes INTERNAL_SERVER_ERROR.
     */
    private fun Throwable.toPaymentException(): PaymentException {
        val tapException = this as? TapNetworkException
        val error = tapException?.err?.apiErr
        val errorCode = when {
            error == ApiErr.INVALID_TIME -> ErrorCode.TIME_NOT_SYNC
            error == ApiErr.ERROR_BUSINESS_ERROR -> {
                // Business errors carry a server code, and a code that ErrorCode.fromInt does not
                // recognize falls back to NETWORK_ERROR.
                ErrorCode.fromInt(tapException!!.err!!.code) ?: ErrorCode.NETWORK_ERROR
            }
            error == ApiErr.INVALID_CLIENT -> ErrorCode.NOT_LOGIN
            error is ApiErr.UNKNOWN_ERROR -> {
                // An unknown error whose err text is access_denied is treated like an invalid
                // client, as not logged in.
                if (error.err == "access_denied") ErrorCode.NOT_LOGIN
                else ErrorCode.INTERNAL_SERVER_ERROR
            }

            else -> ErrorCode.INTERNAL_SERVER_ERROR
        }
        // The server's message wins; otherwise the throwable's own message is used, or an empty
        // string.
        val message = tapException?.err?.msg ?: this.message.orEmpty()
        return PaymentException(errorCode, message)
    }

    object Products {
        suspend fun query(
            ids: Array<out String>,
            clientId: String?
        ): Result<ProductDetailListBean> {
            return coroutineScope {
                queryBatch(ids, clientId)
            }
        }

        private suspend fun queryBatch(
            ids: Array<out String>,
            clientId: String?
        ): Result<ProductDetailListBean> {
            return execute {
                // The ids are sent as one comma-joined value, so ["a","b"] becomes
                // product_ids=a,b; a null clientId is sent as an empty string.
                val params = mapOf(
                    "product_ids" to ids.joinToString(","),
                    "client_id" to (clientId ?: ""),
                    "open_id" to TapPaymentLoginUtils.getOpenId()
                )
                decode(apiService.get("/iap/v1/products", queryParams = params))
            }
        }
    }

    object Orders {
        suspend fun create(createOrderRequestBean: CreateOrderRequestBean): Result<PurchaseInternalBean> {
            val body = JSONObject().apply {
                put("goods_open_id", createOrderRequestBean.item)
                // TextUtils.isEmpty is true for both null and "", so extra is only sent when it
                // has text.
                if (!TextUtils.isEmpty(createOrderRequestBean.extra)) {
                    put("extra", createOrderRequestBean.extra ?: "")
                }
            }
            return execute {
                decode(apiService.post("/order/v2/create", jsonBody(body)))
            }
        }

        suspend fun queryUnfinished(
            clientId: String,
            openId: String
        ): Result<UnfinishedOrderListBean> {
            return execute {
                // Here the open id comes from the caller, unlike Products.query, which reads it
                // from TapPaymentLoginUtils.
                val params = mapOf(
                    "client_id" to clientId,
                    "open_id" to openId
                )
                decode(apiService.get("/order/v1/unfinished-list", queryParams = params))
            }
        }

        suspend fun finish(id: String, purchaseToken: String): Result<PurchaseInternalBean> {
            return execute {
                val body = JSONObject().apply {
                    put("order_id", id)
                    put("purchase_token", purchaseToken)
                }
                decode(apiService.post("/order/v1/finish", jsonBody(body)))
            }
        }

        suspend fun get(orderId: String, totalTimeout: Long = 10000): Result<PurchaseInternalBean> {
            // The timeout bounds the whole polling loop, including retry's waits. With the default
            // 10000 ms, four attempts spend up to 5000 ms waiting plus request time. When the
            // timeout fires, the block is cancelled, withTimeoutOrNull yields null, and the elvis
            // below returns an ORDER_VERIFY_ERROR timeout.
            return withTimeoutOrNull(totalTimeout) {
                // ORDER_NOT_APPROVED is the retryable code, so only the unpaid states mapped below
                // and IO errors back off.
                retry(ErrorCode.ORDER_NOT_APPROVED) {
                    val result = execute {
                        val params = mapOf("order_id" to orderId)

                        decode<PurchaseInternalBean>(
                            apiService.get("/order/v1/detail", queryParams = params)
                        )
                    }
                    // A failed request is handed to retry unchanged, and its mapped code decides
                    // whether retry waits.
                    val data = result.getOrNull() ?: return@retry result
                    when (data.state) {
                        PurchaseInternalBean.State.PAID, PurchaseInternalBean.State.COMPLETED -> result
                        // UNKNOWN and PAYMENT_PENDING mean the payment may still arrive, so they
                        // become ORDER_NOT_APPROVED and are polled again after a delay.
                        PurchaseInternalBean.State.UNKNOWN, PurchaseInternalBean.State.PAYMENT_PENDING -> {
                            Result.failure(
                                PaymentException(
                                    ErrorCode.ORDER_NOT_APPROVED,
                                    "Confirm Purchase didn't Pay "
                                )
                            )
                        }

                        else -> {
                            // Any other state is reported with its code in the message; since its
                            // ErrorCode is not the retryable one, retry does not wait before the
                            // next attempt.
                            Result.failure(
                                PaymentException(
                                    ErrorCode.ORDER_VERIFY_ERROR,
                                    "Confirm Purchase status error, status:${data.state.code}"
                                )
                            )
                        }

                    }
                }
            } ?: Result.failure(
                PaymentException(ErrorCode.ORDER_VERIFY_ERROR, "Confirm Purchase timeout")
            )
        }

        /**
         * Returns the raw JSON reply without decoding, so any successful response body counts as
         * success.
         */
        suspend fun close(orderId: String): Result<JsonElement> = execute {
            val body = JSONObject().apply {
                put("order_id", orderId)
            }
            apiService.post("/order/v1/close", jsonBody(body))
        }
    }
}
