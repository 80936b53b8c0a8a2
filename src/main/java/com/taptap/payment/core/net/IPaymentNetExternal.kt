/*
 * Declares the checkout calls a client makes on a trade; each call suspends and answers a Result.
 */
package com.taptap.payment.core.net

import com.taptap.payment.core.api.bean.TapTapQueryInfoRequestBean
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction

/**
 * The payment server's checkout calls. Every failure but a cancellation comes back as a failed
 * Result.
 */
interface IPaymentNetExternal {
    suspend fun getPaymentConfig(): Result<PaymentConfigBean>

    suspend fun getProviderParams(): Result<ProviderParamsListBean>

    suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean>

    /**
     * PaymentNetTest shows that a null paymentNonce ends in ORDER_NOT_APPROVED after four
     * requests.
     */
    suspend fun authorize(transactionId: String?, paymentNonce: String?): Result<TapTapTransaction>

    /**
     * totalTimeout is in milliseconds and is how long the call waits for the trade to be paid. The
     * call fails with ORDER_VERIFY_ERROR if the trade is canceled instead, and with
     * PAYMENT_PARAMS_ERROR when neither id is given.
     */
    suspend fun confirmPaid(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?,
        totalTimeout: Long
    ): Result<TapTapTransaction>

    suspend fun queryPayInfo(queryInfoRequestBean: TapTapQueryInfoRequestBean): Result<QueryPayInfoResponseBean>

    suspend fun cancel(merchantId: String?, transactionId: String?, referenceOrderId: String?): Result<TapTapTransaction>

    /**
     * Fails with ORDER_NOT_APPROVED until the trade is paid; the trade can be found by
     * transactionId or by referenceOrderId alone.
     */
    suspend fun refund(merchantId: String?, transactionId: String?, referenceOrderId: String?): Result<TapTapTransaction>
}
