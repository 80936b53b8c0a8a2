// Stand-in for the TapTap SDK's server address (its base modules are not served here): read from
// the setting tap.payment.baseUrl, which points at the payment server on this machine.
package com.taptap.sdk.kit.internal.extensions

const val BASE_URL_SETTING = "tap.payment.baseUrl"

val baseUrl: String
    get() = System.getProperty(BASE_URL_SETTING) ?: error("$BASE_URL_SETTING is not set")
