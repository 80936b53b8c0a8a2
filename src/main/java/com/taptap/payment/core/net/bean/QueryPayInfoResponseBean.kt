package com.taptap.payment.core.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** How the client pays a trade: the method and the provider's parameters. */
@Serializable
data class QueryPayInfoResponseBean(
    @SerialName("transaction_id") val transactionId: String,
    val method: String? = null,
    val params: JsonObject? = null
)
