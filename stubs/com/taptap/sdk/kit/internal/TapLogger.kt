// Stand-in for the TapTap SDK's logger (its base modules are not served here): errors go to
// standard error.
package com.taptap.sdk.kit.internal

object TapLogger {
    fun loge(tag: String, throwable: Throwable? = null) {
        System.err.println("E/$tag: $throwable")
    }
}
