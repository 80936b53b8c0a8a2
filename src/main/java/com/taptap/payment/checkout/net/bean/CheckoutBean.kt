package com.taptap.payment.checkout.net.bean

import com.taptap.payment.protocol.bean.TapTapTransaction

/** A checkout answers the transaction it created. */
typealias CheckoutBean = TapTapTransaction
