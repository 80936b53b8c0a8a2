package com.taptap.payment

import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.net.impl.PaymentSDKNetImpl
import com.taptap.payment.server.PaymentServer
import com.taptap.sdk.kit.internal.extensions.BASE_URL_SETTING
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The payment server stand-in on loopback, shared by every test (the network layer reads the
 * setting once), installed as the program's caller does. Test code alone marks things paid.
 */
object LocalServer : PaymentServer(mapOf("gem_60" to product("6.00"), "gem_300" to product("30.00"))) {
    /** Answered to the next request instead of the server's own answer. */
    @Volatile
    var next: Answer? = null
    val requests = mutableListOf<Pair<String, JsonObject>>()

    init {
        start()
        System.setProperty(BASE_URL_SETTING, url)
        PaymentNetProxy.init(PaymentSDKNetImpl())
    }

    override fun answer(method: String, path: String, query: Map<String, String>, body: JsonObject): Answer {
        requests += path to body
        return next?.also { next = null } ?: super.answer(method, path, query, body)
    }

    fun lastBody(path: String) = synchronized(this) { requests.last { it.first == path }.second }

    fun count(path: String) = synchronized(this) { requests.count { it.first == path } }

    fun payTrade(id: String) = synchronized(this) { trades.getValue(id).status = "SUCCESS" }

    fun payOrder(id: String) = synchronized(this) { orders.getValue(id).state = "PAID" }
}

private fun product(amount: String) = buildJsonObject {
    put("name", "gems")
    put("price", buildJsonObject { put("amount", amount); put("currency", "CNY") })
}
