/*
 * Decodes a checkout transaction from snake_case keys, with status read by constant name. A
 * status's code is the number a verify failure message ends with, for example status:4 for
 * CANCELED.
 */
package com.taptap.payment.protocol.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapTapTransaction(
    @SerialName("transaction_id") val transactionId: String,
    @SerialName("reference_order_id") val referenceOrderId: String? = null,
    val status: TransactionState,
    val price: TapTapPriceBean? = null
) {
    @Serializable
    enum class TransactionState(val code: Int) {
        PENDING(0),
        PROCESSING(1),
        SUCCESS(2),
        FAILED(3),
        CANCELED(4),
        REFUNDED(5)
    }
}
