/*
 * Declares the single authorized endpoint that posts the checkout body as JSON and decodes the
 * reply into CheckoutBean.
 */
package com.taptap.payment.checkout.net

import com.taptap.payment.checkout.net.bean.CheckoutBean
import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.base.network.annotation.RequiresAuthorization
import com.taptap.sdk.retrofit2.http.Body
import com.taptap.sdk.retrofit2.http.POST
import kotlinx.serialization.json.JsonObject

@Module(name = "TapPayment", version = "4.10.9")
@RequiresAuthorization
internal interface CheckoutApiService {

    /**
     * Suspends inside checkout; any thrown failure is mapped there into PaymentException.
     */
    @POST("/checkout/v1/payments")
    suspend fun checkout(@Body body: JsonObject): CheckoutBean
}
