/*
 * Carries a new trade; type and price are required. A null merchantId is sent as an empty string,
 * description and extra are sent even when null, and the other fields are sent only when
 * non-empty.
 */
package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.TapTapBusinessType
import com.taptap.payment.protocol.bean.TapTapPriceBean

data class CreateTradeRequestBean(
    val merchantId: String?,
    val referenceOrderId: String?,
    val type: TapTapBusinessType,
    val method: String?,
    val methodType: String?,
    val price: TapTapPriceBean,
    val description: String? = null,
    val extra: String? = null,
    val methodHash: String? = null,
    val deviceData: String? = null,
    val paramsReturnUrl: String? = null
)
