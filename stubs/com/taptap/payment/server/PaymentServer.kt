// Stand-in for the payment server (a billing server, not rebuilt here): a plain HTTP server on
// loopback that answers every path the payment network layer calls, computing each answer from
// the request and its own in-memory trades and orders. It answers unpaid: confirm keeps a trade
// PROCESSING, an order stays PAYMENT_PENDING, and refunding or finishing an unpaid one is a
// business error. An error answer is {"error": kind, "code": business code, "msg": text}.
package com.taptap.payment.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

open class PaymentServer(private val products: Map<String, JsonObject>) {
    class Answer(val status: Int, val body: JsonElement)

    class Failure(val answer: Answer) : Exception()

    class Trade(val id: String, val referenceOrderId: String, val price: JsonObject, var status: String)

    class Order(val id: String, val item: String, val token: String, val extra: String?, var state: String)

    val trades = LinkedHashMap<String, Trade>()
    val orders = LinkedHashMap<String, Order>()

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String
        get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

    fun start(): PaymentServer {
        http.createContext("/") { exchange -> reply(exchange) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun reply(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            key to URLDecoder.decode(value, "UTF-8")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val answer = try {
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            synchronized(this) { answer(exchange.requestMethod, exchange.requestURI.path, query, body) }
        } catch (failure: Failure) {
            failure.answer
        } catch (e: IllegalArgumentException) {
            error(400, "invalid_request", 0, "Body is not a JSON object")
        }
        val bytes = answer.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Answers one request; a test may override it to make the server answer otherwise. */
    open fun answer(method: String, path: String, query: Map<String, String>, body: JsonObject): Answer {
        val params = if (method == "GET") query else body.mapValues { (_, v) -> (v as? JsonPrimitive)?.content.orEmpty() }
        fun need(key: String) = params[key]?.takeIf { it.isNotEmpty() }
            ?: throw Failure(error(400, "invalid_request", 0, "Missing $key"))
        return Answer(200, when ("$method $path") {
            "GET /checkout/v1/payments-config" -> buildJsonObject {
                put("merchant_id", "merchant_local")
                put("methods", JsonArray(listOf(JsonPrimitive("alipay"), JsonPrimitive("wechat"))))
                put("currency", "CNY")
            }
            "GET /checkout/v1/params" -> buildJsonObject {
                put("list", JsonArray(listOf("alipay", "wechat").map { buildJsonObject { put("provider", it) } }))
            }
            "POST /checkout/v1/create", "POST /checkout/v1/payments" -> {
                val price = body["price"] as? JsonObject ?: throw Failure(error(400, "invalid_request", 0, "Missing price"))
                val trade = Trade("txn_${trades.size + 1}", need("reference_order_id"), price, "PENDING")
                trades[trade.id] = trade
                json(trade)
            }
            "POST /checkout/v1/authorize" -> {
                val trade = trade(need("transaction_id"))
                if (params["params_nonce"].isNullOrEmpty()) throw business(NOT_APPROVED, "Payment not approved")
                if (trade.status == "PENDING") trade.status = "PROCESSING"
                json(trade)
            }
            "POST /checkout/v1/confirm" -> json(trade(params))
            "POST /checkout/v1/pay" -> {
                val trade = trade(need("transaction_id"))
                buildJsonObject {
                    put("transaction_id", trade.id)
                    put("method", params["method"])
                    put("params", JsonObject(body - "transaction_id" - "method"))
                }
            }
            "POST /checkout/v1/cancel" -> {
                val trade = trade(params)
                if (trade.status == "SUCCESS") throw business(VERIFY_ERROR, "A paid trade can't be cancelled")
                trade.status = "CANCELED"
                json(trade)
            }
            "POST /checkout/v1/refund" -> {
                val trade = trade(params)
                if (trade.status != "SUCCESS") throw business(NOT_APPROVED, "Trade not paid")
                trade.status = "REFUNDED"
                json(trade)
            }
            "GET /iap/v1/products" -> buildJsonObject {
                put("list", JsonArray(need("product_ids").split(",").mapNotNull { id ->
                    products[id]?.let { JsonObject(it + ("id" to JsonPrimitive(id))) }
                }))
            }
            "POST /order/v2/create" -> {
                val item = need("goods_open_id")
                if (item !in products) throw business(NOT_FOUND, "No product $item")
                val order = Order("order_${orders.size + 1}", item, UUID.randomUUID().toString(), params["extra"], "PAYMENT_PENDING")
                orders[order.id] = order
                json(order)
            }
            "GET /order/v1/unfinished-list" -> {
                need("client_id")
                buildJsonObject {
                    put("list", JsonArray(orders.values.filter { it.state == "PAYMENT_PENDING" || it.state == "PAID" }.map(::json)))
                }
            }
            "GET /order/v1/detail" -> json(order(need("order_id")))
            "POST /order/v1/finish" -> {
                val order = order(need("order_id"))
                if (order.token != need("purchase_token")) throw business(PARAMS_ERROR, "Wrong purchase token")
                if (order.state != "PAID") throw business(NOT_APPROVED, "Order not paid")
                order.state = "COMPLETED"
                json(order)
            }
            "POST /order/v1/close" -> {
                val order = order(need("order_id"))
                if (order.state != "PAYMENT_PENDING") throw business(VERIFY_ERROR, "Order is ${order.state}")
                order.state = "CLOSED"
                json(order)
            }
            else -> throw Failure(error(404, "not_found", 0, "No such path $path"))
        })
    }

    private fun trade(id: String) = trades[id] ?: throw business(NOT_FOUND, "No trade $id")

    private fun trade(params: Map<String, String>): Trade {
        params["transaction_id"]?.let { return trade(it) }
        val reference = params["reference_order_id"] ?: throw Failure(error(400, "invalid_request", 0, "Missing ids"))
        return trades.values.firstOrNull { it.referenceOrderId == reference } ?: throw business(NOT_FOUND, "No trade $reference")
    }

    private fun order(id: String) = orders[id] ?: throw business(NOT_FOUND, "No order $id")

    private fun json(trade: Trade) = buildJsonObject {
        put("transaction_id", trade.id)
        put("reference_order_id", trade.referenceOrderId)
        put("status", trade.status)
        put("price", trade.price)
    }

    private fun json(order: Order) = buildJsonObject {
        put("id", order.id)
        put("goods_open_id", order.item)
        put("state", order.state)
        put("purchase_token", order.token)
        put("extra", order.extra)
    }

    private fun business(code: Int, msg: String) = Failure(error(400, "business_error", code, msg))

    fun error(status: Int, kind: String, code: Int, msg: String) = Answer(status, buildJsonObject {
        put("error", kind)
        put("code", code)
        put("msg", msg)
    })

    companion object {
        const val PARAMS_ERROR = 100005
        const val NOT_APPROVED = 100006
        const val VERIFY_ERROR = 100007
        const val NOT_FOUND = 40400
    }
}
