// Stand-in for the TapTap SDK's shared JSON instance (its base modules are not served here).
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object TapJson {
    val json: Json = Json { ignoreUnknownKeys = true }
}
