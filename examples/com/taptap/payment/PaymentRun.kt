/*
 * Drives each payment server call once, in a client's order, against a local PaymentServer and
 * prints every Result. It seeds the server with one product and points the network layer at the
 * server's URL through a system property. It then installs PaymentSDKNetImpl into PaymentNetProxy
 * before the first call. A created trade and a created in-app order supply the ids that the later
 * calls use, and the server is stopped at the end.
 */
package com.taptap.payment

import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.CheckOutNet
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.core.api.bean.TapTapQueryInfoRequestBean
import com.taptap.payment.core.api.bean.TapTapTradePaymentParams
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.net.impl.PaymentSDKNetImpl
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.protocol.bean.TapTapBusinessType
import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.server.PaymentServer
import com.taptap.sdk.kit.internal.extensions.BASE_URL_SETTING
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Test

/**
 * The payment network layer's example (README): does its caller's part against the payment
 * server stand-in and prints each Result. Run by name only; it is not one of the tests.
 */
class PaymentRun {
    /**
     * Folds a Result into one printed line: the value on success, or on failure the
     * PaymentException code (null for any other exception type) followed by the message.
     */
    private fun show(call: String, result: Result<*>) =
        println("$call -> " + result.fold({ "success: $it" }, { "failure: ${(it as? PaymentException)?.code} ${it.message}" }))

    @Test
    fun run() = runBlocking {
        // The catalog entry the server is seeded with under the id gem_60; the checkout, product
        // query and order calls below all name that id.
        val gem = buildJsonObject { put("name", "60 gems"); put("price", buildJsonObject { put("amount", "6.00"); put("currency", "CNY") }) }
        val server = PaymentServer(mapOf("gem_60" to gem)).start()
        // The server address is set before PaymentNetProxy.init and before any call is made, so
        // every request goes to the local server.
        System.setProperty(BASE_URL_SETTING, server.url)
        PaymentNetProxy.init(PaymentSDKNetImpl())
        println("Payment server stand-in at ${server.url}")

        show("getPaymentConfig", PaymentNetProxy.getPaymentConfig())
        show("getProviderParams", PaymentNetProxy.getProviderParams())
        val price = TapTapPriceBean("6.00", "CNY")
        // getOrThrow ends the run if no trade is created, because the calls that follow need its
        // transactionId.
        val trade = PaymentNetProxy.createTrade(
            CreateTradeRequestBean("merchant_local", "ref_1001", TapTapBusinessType.PURCHASE, "alipay", "app", price, "60 gems")
        ).also { show("createTrade", it) }.getOrThrow()
        show("authorize", PaymentNetProxy.authorize(trade.transactionId, "nonce_1"))
        show("queryPayInfo", PaymentNetProxy.queryPayInfo(
            TapTapQueryInfoRequestBean(trade.transactionId, "alipay", "app", tradePaymentParams = TapTapTradePaymentParams("device_1", "app://return"))
        ))
        // The trade is authorized but never paid, so confirmPaid waits out its 1500 ms total
        // timeout and prints the timeout failure.
        show("confirmPaid (unpaid, 1.5 s)", PaymentNetProxy.confirmPaid("merchant_local", trade.transactionId, null, 1500))
        show("cancel", PaymentNetProxy.cancel("merchant_local", trade.transactionId, null))
        show("refund", PaymentNetProxy.refund("merchant_local", trade.transactionId, null))
        // The goods are named through goods_detail.goods_open_id, the same id the server was
        // seeded with.
        show("checkout", CheckOutNet.checkout(TapTapCheckOutParams("merchant_local", "ref_1002", totalPrice = price,
            goodsDetail = buildJsonObject { put("goods_open_id", JsonPrimitive("gem_60")) }, businessType = TapTapBusinessType.PURCHASE)))
        // gem_300 is not in this server's catalog; unknown ids are left out of the answer, as
        // IAPNetTest's product query checks.
        show("Products.query(gem_60, gem_300)", IAPNet.Products.query(arrayOf("gem_60", "gem_300"), "client_1"))
        // getOrThrow ends the run on failure, because the order's id and purchaseToken feed get,
        // finish and close below.
        val order = IAPNet.Orders.create(CreateOrderRequestBean("gem_60", "player 7")).also { show("Orders.create", it) }.getOrThrow()
        show("Orders.queryUnfinished", IAPNet.Orders.queryUnfinished("client_1", ""))
        // The order is never paid, so get polls until its 1500 ms limit and prints a timeout
        // failure.
        show("Orders.get (unpaid, 1.5 s)", IAPNet.Orders.get(order.id, 1500))
        show("Orders.finish", IAPNet.Orders.finish(order.id, order.purchaseToken))
        show("Orders.close", IAPNet.Orders.close(order.id))
        // This line is reached only when neither getOrThrow above threw.
        server.stop()
    }
}
