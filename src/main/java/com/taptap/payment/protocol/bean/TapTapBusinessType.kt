package com.taptap.payment.protocol.bean

/** What a trade pays for; sent by its name. */
enum class TapTapBusinessType {
    PURCHASE,
    SUBSCRIPTION
}
