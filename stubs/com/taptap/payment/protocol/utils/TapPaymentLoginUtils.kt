// Stand-in for TapTap sign-in, a service not rebuilt here: nobody is signed in, so the open id is
// empty.
package com.taptap.payment.protocol.utils

object TapPaymentLoginUtils {
    fun getOpenId(): String = ""
}
