/*
 * Forwards every payment network call to one IPaymentNetExternal instance, so the module reaches
 * the network through a single object while the real implementation is supplied from outside. init
 * must run before any other call. Each method reads the lateinit delegate and returns its Result
 * unchanged, adding no retry, mapping or error handling of its own.
 */
package com.taptap.payment.core.net.impl

import com.taptap.payment.core.api.bean.TapTapQueryInfoRequestBean
import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction

object PaymentNetProxy : IPaymentNetExternal {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, so every forwarding
     * method below fails that way until init has run.
     */
    private lateinit var paymentNetInstance: IPaymentNetExternal

    /**
     * Internal, so only code in this module can install the delegate; calling it again replaces
     * the instance for all later calls.
     */
    internal fun init(paymentNetInstance: IPaymentNetExternal) {
        this.paymentNetInstance = paymentNetInstance
    }


    override suspend fun getPaymentConfig(): Result<PaymentConfigBean> {
        return paymentNetInstance.getPaymentConfig()
    }

    override suspend fun getProviderParams(): Result<ProviderParamsListBean> {
        return paymentNetInstance.getProviderParams()
    }

    override suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean> {
        return paymentNetInstance.createTrade(createTradeRequestBean)
    }

    /**
     * Nullable ids are passed on as they are, so any null check is up to the delegate.
     */
    override suspend fun authorize(
        transactionId: String?,
        paymentNonce: String?
    ): Result<TapTapTransaction> {
        return paymentNetInstance.authorize(transactionId, paymentNonce)
    }

    override suspend fun confirmPaid(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?,
        totalTimeout: Long
    ): Result<TapTapTransaction> {
        // totalTimeout passes through untouched, so the delegate decides how it limits the wait.
        return paymentNetInstance.confirmPaid(
            merchantId,
            transactionId,
            referenceOrderId,
            totalTimeout
        )
    }

    override suspend fun queryPayInfo(queryInfoRequestBean: TapTapQueryInfoRequestBean): Result<QueryPayInfoResponseBean> {
        return paymentNetInstance.queryPayInfo(queryInfoRequestBean)
    }

    override suspend fun cancel(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        return paymentNetInstance.cancel(
            merchantId,
            transactionId,
            referenceOrderId
        )
    }

    override suspend fun refund(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        return paymentNetInstance.refund(merchantId, transactionId, referenceOrderId)
    }
}
