package com.taptap.payment.protocol.bean

import kotlinx.serialization.Serializable

/** An amount in a currency, such as "6.00" CNY. */
@Serializable
data class TapTapPriceBean(val amount: String, val currency: String)
