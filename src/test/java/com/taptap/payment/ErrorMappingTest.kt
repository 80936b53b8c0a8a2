/*
 * Checks how PaymentNetProxy, CheckOutNet and IAPNet turn server answers into Results, using
 * LocalServer.next to force the answer to one request. Each client's call runs against every
 * forced error and then against a 200 answer of an unexpected shape. A last test reads back the
 * body that checkout sent.
 */
package com.taptap.payment

import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.CheckOutNet
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.server.PaymentServer.Answer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorMappingTest {
    /**
     * One call per client; touching LocalServer runs its init, which starts the server and
     * installs the proxy before any call.
     */
    private val calls = listOf<suspend () -> Result<*>>(
        { PaymentNetProxy.getPaymentConfig() },
        { CheckOutNet.checkout(null) },
        { IAPNet.Orders.close("order_any") }
    ).also { LocalServer }

    @Test
    fun serverErrorsMapToPaymentExceptionCodes() = runBlocking {
        // Each row holds the forced status, error name, code and message, then the expected
        // ErrorCode. invalid_time maps to TIME_NOT_SYNC. A business_error keeps its code when
        // ErrorCode knows it (100007) and becomes NETWORK_ERROR when it does not (1). 401 and 403
        // map to NOT_LOGIN, and 500 maps to INTERNAL_SERVER_ERROR.
        val cases = listOf(
            LocalServer.error(400, "invalid_time", 0, "clock") to ErrorCode.TIME_NOT_SYNC,
            LocalServer.error(400, "business_error", ErrorCode.ORDER_VERIFY_ERROR.code, "bad") to ErrorCode.ORDER_VERIFY_ERROR,
            LocalServer.error(400, "business_error", 1, "odd") to ErrorCode.NETWORK_ERROR,
            LocalServer.error(401, "invalid_client", 0, "who") to ErrorCode.NOT_LOGIN,
            LocalServer.error(403, "access_denied", 0, "expired") to ErrorCode.NOT_LOGIN,
            LocalServer.error(500, "server_down", 0, "later") to ErrorCode.INTERNAL_SERVER_ERROR
        )
        for (call in calls) {
            for ((answer, code) in cases) {
                LocalServer.next = answer
                val error = call().exceptionOrNull() as PaymentException
                assertEquals(code, error.code)
                // The exception message must equal the msg field of the forced body.
                assertEquals((answer.body as JsonObject)["msg"], JsonPrimitive(error.message))
            }
        }
    }

    @Test
    fun otherFailuresKeepTheirTypeExceptInCheckout() = runBlocking {
        // Forces a 200 body whose only key is unexpected, once for each call in turn.
        val results = calls.map { LocalServer.next = Answer(200, buildJsonObject { put("unexpected", 1) }); it() }
        // The config call fails with some other exception type, checkout reports
        // INTERNAL_SERVER_ERROR with Unknown error, and closing an order still succeeds.
        assertTrue(results[0].exceptionOrNull() !is PaymentException)
        assertEquals(ErrorCode.INTERNAL_SERVER_ERROR, results[1].code())
        assertEquals("Unknown error", results[1].exceptionOrNull()!!.message)
        assertTrue(results[2].isSuccess)
    }

    @Test
    fun checkoutSendsItsBodyRules() = runBlocking {
        val bean = CheckOutNet.checkout(
            TapTapCheckOutParams("", "ref_co", null, "gems", TapTapPriceBean("6.00", "CNY"), buildJsonObject { put("sku", "gem_60") })
        ).getOrThrow()
        // The empty merchant id, the null extra and the null businessType are absent from the sent
        // body, and goods_detail is sent as given.
        val body = LocalServer.lastBody("/checkout/v1/payments")
        assertEquals(setOf("reference_order_id", "description", "price", "goods_detail"), body.keys)
        assertEquals(JsonPrimitive("gem_60"), (body["goods_detail"] as JsonObject)["sku"])
        assertEquals("ref_co", bean.referenceOrderId)
        // A null params object fails as INTERNAL_SERVER_ERROR.
        assertEquals(ErrorCode.INTERNAL_SERVER_ERROR, CheckOutNet.checkout(null).code())
    }
}
