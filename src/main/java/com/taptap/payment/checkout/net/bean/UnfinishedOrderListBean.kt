/*
 * Decodes the unfinished orders; an absent list decodes as an empty one.
 */
package com.taptap.payment.checkout.net.bean

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import kotlinx.serialization.Serializable

@Serializable
data class UnfinishedOrderListBean(val list: List<PurchaseInternalBean> = emptyList())
