/*
 * Decodes the products a query found, each with its id, name and price; an absent list decodes as
 * empty.
 */
package com.taptap.payment.iap.api.bean

import com.taptap.payment.protocol.bean.TapTapPriceBean
import kotlinx.serialization.Serializable

@Serializable
data class ProductDetailListBean(val list: List<Product> = emptyList()) {
    @Serializable
    data class Product(val id: String, val name: String, val price: TapTapPriceBean)
}
