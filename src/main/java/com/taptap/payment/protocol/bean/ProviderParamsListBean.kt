package com.taptap.payment.protocol.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** Each payment provider's client parameters, as the server gives them. */
@Serializable
data class ProviderParamsListBean(val list: List<JsonObject> = emptyList())
