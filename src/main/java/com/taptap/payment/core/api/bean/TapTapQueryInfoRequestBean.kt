/*
 * Carries a pay-info query. Only the transaction id is required; empty or null fields are not
 * sent, and the return URL is sent as params_return_url.
 */
package com.taptap.payment.core.api.bean

data class TapTapQueryInfoRequestBean(
    val transactionId: String,
    val method: String? = null,
    val methodType: String? = null,
    val methodHash: String? = null,
    val tradePaymentParams: TapTapTradePaymentParams? = null
)

data class TapTapTradePaymentParams(val deviceData: String? = null, val returnUrl: String? = null)
