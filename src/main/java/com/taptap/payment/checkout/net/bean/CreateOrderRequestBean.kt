/*
 * Names the item to order plus optional extra text; IAPNetTest shows that an empty extra is not
 * sent.
 */
package com.taptap.payment.checkout.net.bean

data class CreateOrderRequestBean(val item: String, val extra: String? = null)
