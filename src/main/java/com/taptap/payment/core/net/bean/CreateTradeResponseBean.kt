package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.TapTapTransaction

/** Creating a trade answers the new transaction. */
typealias CreateTradeResponseBean = TapTapTransaction
