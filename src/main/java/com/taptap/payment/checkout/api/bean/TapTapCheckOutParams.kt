/*
 * Carries the inputs of one checkout call, each optional and null by default; ErrorMappingTest
 * shows that an empty merchantId and null fields are left out of the request body.
 */
package com.taptap.payment.checkout.api.bean

import com.taptap.payment.protocol.bean.TapTapBusinessType
import com.taptap.payment.protocol.bean.TapTapPriceBean
import kotlinx.serialization.json.JsonObject

data class TapTapCheckOutParams(
    val merchantId: String? = null,
    val referenceOrderId: String? = null,
    val extra: String? = null,
    val description: String? = null,
    val totalPrice: TapTapPriceBean? = null,
    val goodsDetail: JsonObject? = null,
    val businessType: TapTapBusinessType? = null
)
