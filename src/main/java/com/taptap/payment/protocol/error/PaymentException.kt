/*
 * Failure that carries an ErrorCode beside its message, as failed Results hold it.
 */
package com.taptap.payment.protocol.error

class PaymentException(val code: ErrorCode, message: String) : Exception(message)
