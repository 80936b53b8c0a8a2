/*
 * Decodes an in-app order, reading its item from goods_open_id and its token from purchase_token.
 * The state is read by constant name, as IAPNetTest's "CLOSED" check shows, and its code is the
 * number that verify errors end with, such as status:4.
 */
package com.taptap.payment.protocol.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An in-app purchase order. */
@Serializable
data class PurchaseInternalBean(
    val id: String,
    @SerialName("goods_open_id") val item: String,
    val state: State,
    @SerialName("purchase_token") val purchaseToken: String,
    val extra: String? = null
) {
    @Serializable
    enum class State(val code: Int) {
        UNKNOWN(0),
        PAYMENT_PENDING(1),
        PAID(2),
        COMPLETED(3),
        CLOSED(4),
        REFUNDED(5)
    }
}
