/*
 * Decodes the payment config with merchant_id mapped to merchantId; absent fields decode as null
 * or an empty method list.
 */
package com.taptap.payment.core.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentConfigBean(
    @SerialName("merchant_id") val merchantId: String? = null,
    val methods: List<String> = emptyList(),
    val currency: String? = null
)
