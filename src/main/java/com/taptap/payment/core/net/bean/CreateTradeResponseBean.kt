package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateTradeResponseBean(
    @SerialName("transaction_id") val transactionId: String,
    @SerialName("reference_order_id") val referenceOrderId: String? = null,
    val status: TapTapTransaction.TransactionState,
    val price: TapTapPriceBean? = null
)
