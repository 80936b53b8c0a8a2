/*
 * Sends a checkout request built from optional caller parameters and returns the outcome as a
 * Result. checkout collects the non-empty fields into an org.json object, nesting price and goods
 * detail as objects, then re-parses the text into a kotlinx JsonObject, which is the body type the
 * service takes. Retrofit errors are translated by toPaymentException into PaymentException codes,
 * while coroutine cancellation is rethrown untouched.
 */
package com.taptap.payment.checkout.net

import android.text.TextUtils
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.bean.CheckoutBean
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

internal object CheckOutNet {
    /**
     * Built on the first checkout call, so baseUrl and enableLog are read once at that moment and
     * later changes do not reach this service.
     */
    private val apiService: CheckoutApiService by lazy(LazyThreadSafetyMode.NONE) {
        provideRetrofitWithLog(
            baseUrl,
            enableLog = TapPaymentConfig.enableLog
        ).create(CheckoutApiService::class.java)
    }
    suspend fun checkout(checkOutParams: TapTapCheckOutParams?): Result<CheckoutBean> {
           val params = JSONObject().apply {
               if (!TextUtils.isEmpty(checkOutParams?.merchantId)) {
                   put("merchant_id", checkOutParams?.merchantId ?: "")
               }
               if (!TextUtils.isEmpty(checkOutParams?.referenceOrderId)) {
                   put("reference_order_id", checkOutParams?.referenceOrderId ?: "")
               }
               if (!TextUtils.isEmpty(checkOutParams?.extra)) {
                   put("extra", checkOutParams?.extra ?: "")
               }
               if (!TextUtils.isEmpty(checkOutParams?.description)) {
                   put("description", checkOutParams?.description ?: "")
               }
               // Price is encoded with TapJson and wrapped in JSONObject so it nests as an object
               // rather than as a quoted string.
               if (checkOutParams?.totalPrice != null) {
                   put(
                       "price",
                       JSONObject(
                           checkOutParams.totalPrice?.toJsonString()
                               ?: ""
                       )
                   )
               }
               if (checkOutParams?.goodsDetail != null) {
                   put(
                       "goods_detail",
                       JSONObject(
                           checkOutParams.goodsDetail?.toJsonString()
                               ?: ""
                       )
                   )
               }
               // A null businessType leaves "type" out, because org.json drops a key whose value
               // is null; with null params the body becomes "{}".
               put("type", checkOutParams?.businessType?.name)
           }
           return  runCatching {
               // If re-parsing yields null, requireNotNull throws inside runCatching, so the
               // caller gets INTERNAL_SERVER_ERROR with "Unknown error".
               apiService.checkout(requireNotNull(params.toString().fromJson<JsonObject>()))
           }.onFailure {
               // A cancellation reaches the caller as it is
               if (it is CancellationException) throw it
           }.recoverCatching {
               // Any other failure is reported as a PaymentException
               throw it.toPaymentException()
           }
    }

    // Serializes with the shared TapJson instance; logs and yields null on failure
    private inline fun <reified T> T.toJsonString(): String? {
        return try {
            TapJson.json.encodeToString<T>(this)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }

    // Parses with the shared TapJson instance; empty input or failure yields null
    private inline fun <reified T> String?.fromJson(): T? {
        // Returns null before reaching the decoder, so fromJson never passes empty text to
        // TapJson.
        if (this.isNullOrEmpty()) {
            return null
        }
        return try {
            TapJson.json.decodeFromString<T>(this)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }


    /**
     * Anything that is not a TapNetworkException leaves e and err null and falls to
     * INTERNAL_SERVER_ERROR with "Unknown error".
     */
    private fun Throwable.toPaymentException():PaymentException{
        val e = this as? TapNetworkException
        val err = e?.err?.apiErr
        val errorCode = when {
            err == ApiErr.INVALID_CLIENT -> {
                ErrorCode.NOT_LOGIN
            }

            err == ApiErr.INVALID_TIME -> {
                ErrorCode.TIME_NOT_SYNC
            }

            err == ApiErr.ERROR_BUSINESS_ERROR -> {
                // err can only match here when e and e.err are non-null; a server code that
                // fromInt does not recognise becomes NETWORK_ERROR.
                ErrorCode.fromInt(e!!.err!!.code) ?: ErrorCode.NETWORK_ERROR
            }

            // UNKNOWN_ERROR is matched by type because it carries the server's err string, and
            // "access_denied" there counts as not logged in.
            err is ApiErr.UNKNOWN_ERROR -> {
                when {
                    err.err == "access_denied" -> {
                        ErrorCode.NOT_LOGIN
                    }

                    else -> {
                        ErrorCode.INTERNAL_SERVER_ERROR
                    }
                }
            }

            else -> {
                ErrorCode.INTERNAL_SERVER_ERROR
            }
        }
        // The server message is kept whatever code was chosen.
        val errorMessage = e?.err?.msg ?: "Unknown error"
        return PaymentException(errorCode, errorMessage)
    }
}
