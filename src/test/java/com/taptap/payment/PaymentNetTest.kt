/*
 * Checks PaymentNetProxy's checkout calls against LocalServer. Trades are created and authorized
 * through newTrade and marked paid through LocalServer.payTrade. Each test then checks the
 * answered state or ErrorCode and, through lastBody, which keys the request actually sent.
 */
package com.taptap.payment

import com.taptap.payment.core.api.bean.TapTapQueryInfoRequestBean
import com.taptap.payment.core.api.bean.TapTapTradePaymentParams
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.protocol.bean.TapTapBusinessType
import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.bean.TapTapTransaction.TransactionState
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Reads a failed Result's ErrorCode; it throws when the Result succeeded or holds another
 * exception type.
 */
fun Result<*>.code() = (exceptionOrNull() as PaymentException).code

class PaymentNetTest {
    /**
     * Touching LocalServer starts the server and installs the proxy before any call.
     */
    private val net = PaymentNetProxy.also { LocalServer }
    private val price = TapTapPriceBean("6.00", "CNY")

    /**
     * Creates a PURCHASE trade for m1 with the given reference and, unless nonce is null,
     * authorizes it, which moves the trade to PROCESSING; it returns the transaction id.
     */
    private suspend fun newTrade(reference: String, nonce: String? = "nonce") =
        net.createTrade(CreateTradeRequestBean("m1", reference, TapTapBusinessType.PURCHASE, "alipay", "app", price))
            .getOrThrow().transactionId.also { if (nonce != null) net.authorize(it, nonce).getOrThrow() }

    @Test
    fun configAndProviderParams() = runBlocking {
        assertEquals(listOf("alipay", "wechat"), net.getPaymentConfig().getOrThrow().methods)
        assertEquals(2, net.getProviderParams().getOrThrow().list.size)
    }

    @Test
    fun createTradeSendsItsBodyRules() = runBlocking {
        // The null merchantId is sent as an empty string, the null description and extra are still
        // sent, and the empty methodHash and null method fields are left out.
        val created = net.createTrade(
            CreateTradeRequestBean(null, "ref_c", TapTapBusinessType.SUBSCRIPTION, null, null, price, methodHash = "", deviceData = "d1")
        ).getOrThrow()
        assertEquals(TransactionState.PENDING, created.status)
        val body = LocalServer.lastBody("/checkout/v1/create")
        assertEquals(setOf("merchant_id", "reference_order_id", "type", "price", "description", "extra", "device_data"), body.keys)
        assertEquals(JsonPrimitive(""), body["merchant_id"])
        assertEquals(JsonPrimitive("SUBSCRIPTION"), body["type"])
        assertEquals(JsonPrimitive("6.00"), (body["price"] as JsonObject)["amount"])
    }

    @Test
    fun authorizeRetriesWhileNotApproved() = runTest {
        // An authorize with a nonce moves the new trade from PENDING to PROCESSING.
        val id = newTrade("ref_a", nonce = null)
        assertEquals(TransactionState.PROCESSING, net.authorize(id, "n1").getOrThrow().status)

        val before = LocalServer.count("/checkout/v1/authorize")
        // A null nonce fails as ORDER_NOT_APPROVED after exactly four requests, and the body then
        // holds only transaction_id.
        assertEquals(ErrorCode.ORDER_NOT_APPROVED, net.authorize(id, null).code())
        assertEquals(4, LocalServer.count("/checkout/v1/authorize") - before)
        assertEquals(setOf("transaction_id"), LocalServer.lastBody("/checkout/v1/authorize").keys)
    }

    @Test
    fun confirmPaidStates() = runBlocking {
        // With neither a transaction id nor a reference id, the call fails with
        // PAYMENT_PARAMS_ERROR.
        val noIds = net.confirmPaid("m1", null, null, 1000)
        assertEquals(ErrorCode.PAYMENT_PARAMS_ERROR, noIds.code())

        val processing = newTrade("ref_p")
        // The trade is marked paid 300 ms into the 8000 ms limit, so the call answers SUCCESS; the
        // empty reference id is left out of the body.
        val paidLater = async { net.confirmPaid("m1", processing, "", 8000) }
        delay(300)
        LocalServer.payTrade(processing)
        assertEquals(TransactionState.SUCCESS, paidLater.await().getOrThrow().status)
        assertEquals(setOf("merchant_id", "transaction_id"), LocalServer.lastBody("/checkout/v1/confirm").keys)

        // Found by its reference id alone, a trade that is never paid times out after 1200 ms.
        val timedOut = net.confirmPaid(null, null, "ref_p2".also { newTrade(it) }, 1200)
        assertEquals("Confirm Purchase timeout", timedOut.exceptionOrNull()!!.message)

        // For a canceled trade, confirmPaid fails with ORDER_VERIFY_ERROR and a message ending
        // status:4.
        val canceled = newTrade("ref_x").also { net.cancel(null, it, null).getOrThrow() }
        val verify = net.confirmPaid(null, canceled, null, 1000)
        assertEquals(ErrorCode.ORDER_VERIFY_ERROR, verify.code())
        assertTrue(verify.exceptionOrNull()!!.message!!.endsWith("status:${TransactionState.CANCELED.code}"))
    }

    @Test
    fun queryPayInfoCancelAndRefund() = runBlocking {
        val id = newTrade("ref_q")
        // The empty method and the null fields are left out, and the return URL is sent as
        // params_return_url and echoed back in params.
        val info = net.queryPayInfo(
            TapTapQueryInfoRequestBean(id, "", "app", null, TapTapTradePaymentParams(null, "app://back"))
        ).getOrThrow()
        assertEquals(setOf("transaction_id", "method_type", "params_return_url"), LocalServer.lastBody("/checkout/v1/pay").keys)
        assertEquals(JsonPrimitive("app://back"), info.params!!["params_return_url"])

        // Refunding an unpaid trade fails with ORDER_NOT_APPROVED; after payTrade, the same trade
        // is refunded by its reference id alone.
        assertEquals(ErrorCode.ORDER_NOT_APPROVED, net.refund(null, id, null).code())
        LocalServer.payTrade(id)
        assertEquals(TransactionState.REFUNDED, net.refund("m1", null, "ref_q").getOrThrow().status)
        // Canceling a freshly authorized trade answers CANCELED.
        assertEquals(TransactionState.CANCELED, net.cancel(null, newTrade("ref_k"), null).getOrThrow().status)
    }
}
