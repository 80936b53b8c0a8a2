/*
 * Checks IAPNet's product query, the order lifecycle and the retry helper against LocalServer. The
 * lifecycle test takes one order from pending through paid to completed and another from pending
 * to closed, checking each step's state or error. The retry test runs on runTest's virtual clock,
 * so its waits take no real time.
 */
package com.taptap.payment

import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.protocol.bean.PurchaseInternalBean.State
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class IAPNetTest {
    /**
     * Touching LocalServer starts the server and installs the network layer before the first call.
     */
    private val orders = IAPNet.Orders.also { LocalServer }

    @Test
    fun productsForTwoIds() = runBlocking {
        val products = IAPNet.Products.query(arrayOf("gem_60", "gem_300", "gem_none"), null).getOrThrow()
        // gem_none is unknown to the server and is left out; the two known ids come back in the
        // order they were asked for.
        assertEquals(listOf("gem_60" to "6.00", "gem_300" to "30.00"), products.list.map { it.id to it.price.amount })
    }

    @Test
    fun orderLifecycle() = runBlocking {
        val order = orders.create(CreateOrderRequestBean("gem_60", "")).getOrThrow()
        assertEquals(setOf("goods_open_id"), LocalServer.lastBody("/order/v2/create").keys)
        assertEquals(State.PAYMENT_PENDING, order.state)
        assertTrue(orders.queryUnfinished("c1", "").getOrThrow().list.any { it.id == order.id })
        // Finishing an order before it is paid fails with ORDER_NOT_APPROVED.
        assertEquals(ErrorCode.ORDER_NOT_APPROVED, orders.finish(order.id, order.purchaseToken).code())

        // get starts with an 8000 ms limit, the order is marked paid 300 ms later, and get is
        // expected to answer PAID once it sees the change.
        val paidLater = async { orders.get(order.id, 8000) }
        delay(300)
        LocalServer.payOrder(order.id)
        assertEquals(State.PAID, paidLater.await().getOrThrow().state)
        assertEquals(State.COMPLETED, orders.finish(order.id, order.purchaseToken).getOrThrow().state)
        assertTrue(orders.queryUnfinished("c1", "").getOrThrow().list.none { it.id == order.id })

        val unpaid = orders.create(CreateOrderRequestBean("gem_300", "x")).getOrThrow()
        // An unpaid order fails get after its 1200 ms limit with the timeout message; once the
        // order is closed, get fails with ORDER_VERIFY_ERROR and a message ending status:4.
        assertEquals("Confirm Purchase timeout", orders.get(unpaid.id, 1200).exceptionOrNull()!!.message)
        assertTrue(orders.close(unpaid.id).getOrThrow().toString().contains("\"CLOSED\""))
        val closed = orders.get(unpaid.id, 5000)
        assertEquals(ErrorCode.ORDER_VERIFY_ERROR, closed.code())
        assertTrue(closed.exceptionOrNull()!!.message!!.endsWith("status:${State.CLOSED.code}"))
    }

    @Test
    fun retryTriesFourTimesWaitingOneTwoTwoSeconds() = runTest {
        val tries = mutableListOf<Long>()
        // The block fails in turn with ORDER_NOT_APPROVED and with an IOException, and both kinds
        // are retried. Tries at 0, 1000, 3000 and 5000 ms show waits of 1, 2 and 2 seconds, and
        // the last failure, the IOException, is returned.
        val result = IAPNet.retry<Unit>(ErrorCode.ORDER_NOT_APPROVED) {
            tries += currentTime
            Result.failure(if (tries.size % 2 == 0) IOException("io") else PaymentException(ErrorCode.ORDER_NOT_APPROVED, "no"))
        }
        assertEquals(listOf(0L, 1000L, 3000L, 5000L), tries)
        assertEquals(5000L, currentTime)
        assertTrue(result.exceptionOrNull() is IOException)

        tries.clear()
        // With null as the code, four tries all happen at virtual time 5000, so none of them
        // waited.
        IAPNet.retry<Unit>(null) { tries += currentTime; Result.failure(PaymentException(ErrorCode.ORDER_NOT_APPROVED, "no")) }
        assertEquals(List(4) { 5000L }, tries)
        // A success on the first try returns at once, adding one entry for five in all.
        assertEquals("ok", IAPNet.retry { tries += currentTime; Result.success("ok") }.getOrThrow())
        assertEquals(5, tries.size)
    }
}
