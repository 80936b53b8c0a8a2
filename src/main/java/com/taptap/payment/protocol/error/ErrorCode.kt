package com.taptap.payment.protocol.error

/**
 * The payment SDK's error codes. A server business error carries one of these numbers.
 */
enum class ErrorCode(val code: Int) {
    NETWORK_ERROR(100001),
    INTERNAL_SERVER_ERROR(100002),
    NOT_LOGIN(100003),
    TIME_NOT_SYNC(100004),
    PAYMENT_PARAMS_ERROR(100005),
    ORDER_NOT_APPROVED(100006),
    ORDER_VERIFY_ERROR(100007);

    companion object {
        fun fromInt(code: Int): ErrorCode? = entries.firstOrNull { it.code == code }
    }
}
