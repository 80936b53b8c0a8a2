package com.taptap.payment.protocol.config

object TapPaymentConfig {
    /** Logs the HTTP traffic; read once, when a network service is first built. */
    var enableLog: Boolean = false
}
