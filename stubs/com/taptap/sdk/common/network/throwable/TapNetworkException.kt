// Stand-in for the TapTap SDK's network errors (its base modules are not served here). The HTTP
// layer throws TapNetworkException, an IOException, for a server's error answer.
package com.taptap.sdk.common.network.throwable

import java.io.IOException

sealed class ApiErr {
    object INVALID_CLIENT : ApiErr()
    object INVALID_TIME : ApiErr()
    object ERROR_BUSINESS_ERROR : ApiErr()
    class UNKNOWN_ERROR(val err: String) : ApiErr()

    companion object {
        fun of(err: String): ApiErr = when (err) {
            "invalid_client" -> INVALID_CLIENT
            "invalid_time" -> INVALID_TIME
            "business_error" -> ERROR_BUSINESS_ERROR
            else -> UNKNOWN_ERROR(err)
        }
    }
}

/** What the server said: its error kind, its business code and its message. */
class TapServerError(val apiErr: ApiErr, val code: Int, val msg: String?)

class TapNetworkException(val err: TapServerError) : IOException(err.msg)
